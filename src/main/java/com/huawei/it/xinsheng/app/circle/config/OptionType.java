/*
 * Names the three kinds of enrollment question (text, single choice and multiple choice) and
 * converts each one to and from its wire string ("text", "radio", "checkbox") and to a day or
 * night icon.
 */
package com.huawei.it.xinsheng.app.circle.config;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

public enum OptionType {
    TEXT, SINGLE, MULTIPLE,;

    /**
     * Unknown strings and null both fall back to TEXT, so parse never returns null, and
     * parse(x.toString()) returns x for each constant.
     */
    public static OptionType parse(String value) {
        return "text".equals(value) ? TEXT
                : "radio".equals(value) ? SINGLE
                : "checkbox".equals(value) ? MULTIPLE : TEXT;
    }

    @Override
    public String toString() {
        String str = null;
        switch (this) {
            case TEXT:
                str = "text";
                break;
            case SINGLE:
                str = "radio";
                break;
            case MULTIPLE:
                str = "checkbox";
                break;
            default:
                str = "text";
                break;
        }
        return str;
    }

    /**
     * Reads ModeInfo.isDay on every call, so the icon follows whichever theme is current at that
     * moment.
     */
    public int getDrawableId() {
        int drawableId = 0;
        switch (this) {
            case TEXT:
                drawableId = ModeInfo.isDay() ? R.drawable.icon_activity_text : R.drawable.icon_activity_text_night;
                break;
            case SINGLE:
                drawableId = ModeInfo.isDay() ? R.drawable.icon_activity_single : R.drawable.icon_activity_single_night;
                break;
            case MULTIPLE:
                drawableId = ModeInfo.isDay() ? R.drawable.icon_activity_multiple : R.drawable.icon_activity_multiple_night;
                break;
        }
        return drawableId;
    }
}
