/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.manager.ContextManager;

/** Resource access through the application context of ContextManager. */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static Resources getResources() {
        return ContextManager.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextManager.getContext().getDrawable(resId);
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Inflates a layout without a parent. */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Inflates a layout into root (attached); returns root. */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    /** Height of the display in pixels. */
    public static int getScreenDispalyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
