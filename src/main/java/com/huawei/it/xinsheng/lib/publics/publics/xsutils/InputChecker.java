package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import z.td.component.manager.toast.ToastEngine;

/**
 * Checks required input. When alert is true, a failed check shows its message as a toast.
 */
public final class InputChecker {

    private InputChecker() {
    }

    /** The field holds more than blanks. */
    public static boolean isValid(EditText editText, int msgResId, boolean alert) {
        boolean valid = !TextUtils.isEmpty(EditUtils.getText(editText));
        if (!valid && alert) {
            ToastEngine.$(msgResId);
        }
        return valid;
    }

    /** The value holds more than blanks. */
    public static boolean isValid(String value, String msg, boolean alert) {
        boolean valid = value != null && !value.trim().isEmpty();
        if (!valid && alert) {
            ToastEngine.$(msg);
        }
        return valid;
    }

    /** The box is ticked. */
    public static boolean isChecked(CheckBox checkBox, int msgResId, boolean alert) {
        boolean valid = checkBox.isChecked();
        if (!valid && alert) {
            ToastEngine.$(msgResId);
        }
        return valid;
    }
}
