package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.content.SharedPreferences;

import z.td.component.manager.ContextManager;

/**
 * App settings, kept in the "xs_settings" preferences of the application context.
 */
public final class SettingInfo {

    private SettingInfo() {
    }

    /** The shared settings file (server address, signed-in user, nick, day mode). */
    static SharedPreferences prefs() {
        return ContextManager.getContext().getSharedPreferences("xs_settings", Context.MODE_PRIVATE);
    }

    /** False when the user chose the no-picture mode (key "show_picture", default true). */
    public static boolean isShowPicture() {
        return prefs().getBoolean("show_picture", true);
    }
}
