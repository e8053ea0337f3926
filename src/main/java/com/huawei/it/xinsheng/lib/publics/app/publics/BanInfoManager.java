package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;

/**
 * Whether the signed-in user is banned from posting: the boolean "banned" of the "xs_settings"
 * preferences (default false).
 */
public final class BanInfoManager {

    private BanInfoManager() {
    }

    /** True, after a toast saying so, when the user is banned. */
    public static boolean checkBannedAndToast(Context context) {
        boolean banned = ContextManager.getContext()
                .getSharedPreferences("xs_settings", Context.MODE_PRIVATE).getBoolean("banned", false);
        if (banned) {
            ToastEngine.$(R.string.xs_banned_toast);
        }
        return banned;
    }
}
