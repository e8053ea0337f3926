package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

/**
 * The nickname ("mask") the user currently acts under, read from the settings.
 */
public final class NickInfo {

    private NickInfo() {
    }

    public static String getMaskId() {
        return SettingInfo.prefs().getString("mask_id", "");
    }

    /** The chosen nick's name; with none chosen, the user's own name (the nick of an empty mask id). */
    public static String getMaskName() {
        return SettingInfo.prefs().getString("mask_name", UserInfo.getUserName());
    }

    /** Face picture URL of the current nick (setting "mask_icon"; empty when not set). */
    public static String getMaskIcon() {
        return SettingInfo.prefs().getString("mask_icon", "");
    }

    /** The current nick as a bean. */
    public static Nick getCurNick() {
        Nick nick = new Nick();
        nick.setMaskId(getMaskId());
        nick.setMaskName(getMaskName());
        nick.setFaceUrl(getMaskIcon());
        return nick;
    }
}
