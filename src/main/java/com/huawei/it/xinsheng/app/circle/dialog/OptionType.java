/*
 * Maps the option type strings "text", "radio" and "checkbox" to three enum values and back, and
 * picks an icon for each that follows the day or night mode. parse and toString are inverses for
 * those three strings.
 */
package com.huawei.it.xinsheng.app.circle.dialog;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

public enum OptionType {
    TEXT,
    SINGLE,
    MULTIPLE;

    /**
     * "radio" gives SINGLE and "checkbox" gives MULTIPLE; null or any other string gives TEXT, so
     * "select" turns into TEXT and is written back as "text".
     */
    public static OptionType parse(String type) {
        return "text".equals(type) ? TEXT :
                "radio".equals(type) ? SINGLE :
                        "checkbox".equals(type) ? MULTIPLE : TEXT;
    }

    public String toString() {
        String result = "text";
        switch (this) {
            case TEXT:
                result = "text";
                break;
            case SINGLE:
                result = "radio";
                break;
            case MULTIPLE:
                result = "checkbox";
                break;
        }

        return result;
    }

    /**
     * Reads the mode on each call, so the icon follows the current day or night setting.
     */
    public int getDrawableId(){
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

        return  drawableId;
    }
}
