package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.manager.toast.ToastEngine;

/**
 * Tells the user that an action went through (and so counted for their points).
 */
public final class IntegralManager {

    private IntegralManager() {
    }

    /** Shows the given message. */
    public static void toast(int msgResId) {
        ToastEngine.$(msgResId);
    }

    /** Shows the general "sent" message. */
    public static void toast() {
        ToastEngine.$(R.string.xs_integral_sent);
    }
}
