package com.huawei.it.xinsheng.lib.publics.publics.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import z.td.component.manager.ContextManager;

/**
 * Reading history per kind of topic: which topic ids the user has opened (kept in the
 * "xs_history" preferences), so lists can grey out what was read.
 */
public enum HistoryType {
    CIRCLE,
    FORUM;

    /** True when the topic with this id was opened before. */
    public boolean isBrowser(String id) {
        return id != null && prefs().getStringSet(name(), new HashSet<String>()).contains(id);
    }

    /** Records that the topic with this id was opened. */
    public void setBrowser(String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        Set<String> ids = new HashSet<>(prefs().getStringSet(name(), new HashSet<String>()));
        ids.add(id);
        prefs().edit().putStringSet(name(), ids).apply();
    }

    /** Records that the topic of this history entry was opened. */
    public void setBrowser(com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult read) {
        setBrowser(read == null ? null : read.getTid());
    }

    private static SharedPreferences prefs() {
        return ContextManager.getContext().getSharedPreferences("xs_history", Context.MODE_PRIVATE);
    }
}
