package com.huawei.it.xinsheng.lib.publics.app.publics;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last loaded information of each circle (by gid), so that the screens of one circle
 * share its join state and permissions.
 */
public final class CircleInfoManager {

    private static final CircleInfoManager INSTANCE = new CircleInfoManager();

    private final Map<String, CircleInfoBean.CircleInfoWarpperBean> infos = new HashMap<>();

    private CircleInfoManager() {
    }

    public static CircleInfoManager get() {
        return INSTANCE;
    }

    public synchronized void putCircleInfo(String gid, CircleInfoBean.CircleInfoWarpperBean info) {
        infos.put(gid, info);
    }

    /** The stored information of circle gid, or null when it has not been loaded. */
    public synchronized CircleInfoBean.CircleInfoWarpperBean getCircleInfo(String gid) {
        return infos.get(gid);
    }
}
