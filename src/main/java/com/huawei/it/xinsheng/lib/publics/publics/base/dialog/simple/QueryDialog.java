package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog: a title, a message, and OK / Cancel; OK calls the listener. Shown with
 * QueryDialog.Companion.show(...).
 */
public final class QueryDialog {

    /** Entry point (the dialog's static-style API). */
    public static final Companion Companion = new Companion();

    /** Told when the user confirms. */
    public interface OnQueryListener {
        void onConfirm();
    }

    private QueryDialog() {
    }

    public static final class Companion {

        private Companion() {
        }

        /** Shows the dialog with the string titleRes as title and contentRes as message. */
        public AlertDialog show(Context context, int titleRes, int contentRes, final OnQueryListener listener) {
            return new AlertDialog.Builder(context)
                    .setTitle(titleRes)
                    .setMessage(contentRes)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onConfirm();
                        }
                    })
                    .show();
        }
    }
}
