package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Small helpers for input fields.
 */
public final class EditUtils {

    private EditUtils() {
    }

    /** The field's text without surrounding blanks; "" for a missing field. */
    public static String getText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /** Limits the field to maxLength characters. */
    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
