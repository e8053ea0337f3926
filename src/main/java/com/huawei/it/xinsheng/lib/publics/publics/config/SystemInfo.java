package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.os.Build;

/**
 * Facts about the device, sent along with posts.
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    /**
     * The device name shown under a post written under nick maskId. Every nick shows the same
     * device, so maskId does not change it.
     */
    public static String getDeviceName(String maskId) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
