package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;

/**
 * Screen metrics.
 */
public final class ScreenManager {

    private ScreenManager() {
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Pixels per dp. */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
