package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;

import z.td.component.manager.ContextManager;

/**
 * Records of downloaded attachments, one per user, nickname and download URL, kept in the
 * "xs_attach" preferences (value: the local path of the file).
 */
public final class TAttachAdapter {

    private static final String PREFS = "xs_attach";

    private TAttachAdapter() {
    }

    /** The record of downloadUrl for this user and nickname, or null when it was not downloaded. */
    public static TAttachResult queryDataByDownloadPath(String downloadUrl, String maskId, int userId) {
        String path = prefs().getString(key(downloadUrl, maskId, userId), null);
        return path == null ? null : new TAttachResult(path);
    }

    /** Records that downloadUrl was saved at path for this user and nickname. */
    public static void save(String downloadUrl, String maskId, int userId, String path) {
        prefs().edit().putString(key(downloadUrl, maskId, userId), path).apply();
    }

    private static String key(String downloadUrl, String maskId, int userId) {
        return userId + "|" + maskId + "|" + downloadUrl;
    }

    private static SharedPreferences prefs() {
        return ContextManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
