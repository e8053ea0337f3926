package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;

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

    /** True when the screen shares the display with another (split / multi-window mode). */
    public static boolean isInMagicWindow(Context context) {
        return context instanceof android.app.Activity && ((android.app.Activity) context).isInMultiWindowMode();
    }

    /** Screen height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The pages' left/right padding (as AppBase pages use it) plus extraDp, in pixels. */
    public static int getPadding(Context context, int extraDp) {
        return context.getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr)
                + Math.round(extraDp * getDensity(context));
    }
}
