package com.huawei.it.xinsheng.lib.publics.app.cache;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current user's permissions per circle (gid), as last loaded from the server.
 */
public final class CircleCache {

    private static final Map<String, List<CirclePopedomsResult>> POPEDOMS = new HashMap<>();

    private CircleCache() {
    }

    /** Remembers the permissions of circle gid; null counts as none. */
    public static synchronized void put(String gid, List<CirclePopedomsResult> popedoms) {
        POPEDOMS.put(gid, popedoms == null ? new ArrayList<CirclePopedomsResult>() : new ArrayList<>(popedoms));
    }

    /** The permissions of circle gid; empty when the circle has not been loaded. */
    public static synchronized List<CirclePopedomsResult> get(String gid) {
        List<CirclePopedomsResult> popedoms = POPEDOMS.get(gid);
        return popedoms == null ? new ArrayList<CirclePopedomsResult>() : new ArrayList<>(popedoms);
    }
}
