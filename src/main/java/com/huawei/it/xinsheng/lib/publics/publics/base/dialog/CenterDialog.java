package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog shown in the middle of the screen, styled by the theme it is given.
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
