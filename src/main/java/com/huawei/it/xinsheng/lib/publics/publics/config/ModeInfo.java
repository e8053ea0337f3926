package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * Day or night display mode (setting "day_mode").
 */
public final class ModeInfo {

    private ModeInfo() {
    }

    /** True for the day mode, the default. */
    public static boolean isDay() {
        return SettingInfo.prefs().getBoolean("day_mode", true);
    }
}
