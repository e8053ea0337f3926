package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * The signed-in user, read from the settings; no "user_id" means a visitor.
 */
public final class UserInfo {

    private UserInfo() {
    }

    public static boolean isVisitor() {
        return getUserIdText().isEmpty();
    }

    /** 1 for a signed-in member, 0 for a visitor, unless "user_type" says otherwise. */
    public static int getUserType() {
        return SettingInfo.prefs().getInt("user_type", isVisitor() ? 0 : 1);
    }

    /** The numeric user id, 0 for a visitor. */
    public static int getUserId() {
        return getUserId(0);
    }

    /** The numeric user id, or defaultValue when there is none. */
    public static int getUserId(int defaultValue) {
        return ParseUtils.parseInt(getUserIdText(), defaultValue);
    }

    public static String getUserName() {
        return SettingInfo.prefs().getString("user_name", "");
    }

    /** The raw "user_id" setting, "" when not signed in. */
    static String getUserIdText() {
        String id = SettingInfo.prefs().getString("user_id", "");
        return id == null ? "" : id.trim();
    }
}
