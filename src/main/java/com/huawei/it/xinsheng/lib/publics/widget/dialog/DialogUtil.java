package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;

/**
 * Builds the app's common dialogs.
 */
public final class DialogUtil {

    /** Type 1: a wait dialog the user cannot close (it is dismissed when the request ends). */
    private static final int TYPE_WAIT = 1;

    private DialogUtil() {
    }

    /** A progress dialog; for TYPE_WAIT neither back nor a touch outside closes it. */
    public static UploadProgressDialog createProgressDialog(Activity activity, int type) {
        UploadProgressDialog dialog = new UploadProgressDialog(activity);
        dialog.setCancelable(type != TYPE_WAIT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
