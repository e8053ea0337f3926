package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * The nickname ("mask") the user currently acts under, read from the settings.
 */
public final class NickInfo {

    private NickInfo() {
    }

    public static String getMaskId() {
        return SettingInfo.prefs().getString("mask_id", "");
    }

    public static String getMaskName() {
        return SettingInfo.prefs().getString("mask_name", "");
    }
}
