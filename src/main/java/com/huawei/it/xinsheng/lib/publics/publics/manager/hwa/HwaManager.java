package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

import java.util.Arrays;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * Event tracking. An event is written as one log line: the page token, the event name (the
 * string resource eventTagId), the circle id and the extra key/value strings.
 */
public final class HwaManager {

    private static final String TAG = "HwaManager";
    private static final HwaManager INSTANCE = new HwaManager();

    private HwaManager() {
    }

    public static HwaManager get() {
        return INSTANCE;
    }

    public void performEvent(int token, int eventTagId, String gid, String... expandData) {
        LogUtil.i(TAG, "event " + ResourceUtil.getString(eventTagId) + " token=" + token
                + " gid=" + gid + " data=" + Arrays.toString(expandData));
    }
}
