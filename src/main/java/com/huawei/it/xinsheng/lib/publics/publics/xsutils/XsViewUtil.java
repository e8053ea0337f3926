package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;


/**
 * View helpers.
 */
public final class XsViewUtil {

    /** Time of the last isFastDoubleClick call, elapsed-realtime milliseconds (-1: none yet). */
    private static long lastClickTime = -1;

    private XsViewUtil() {
    }

    /** True when the previous call was less than 500 ms ago (a repeated tap to ignore). */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * The title followed by the given flag icons (drawable ids; 0 = no icon), each scaled to the
     * text size of the view that shows it.
     */
    public static CharSequence appenXsTitleFlagIcon(Context context, CharSequence title, TextView textView,
                                                    int... iconResIds) {
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        int size = (int) textView.getTextSize();
        for (int resId : iconResIds) {
            if (resId == 0) {
                continue;
            }
            Drawable icon = ContextCompat.getDrawable(context, resId);
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            w = w > 0 && h > 0 ? w * size / h : size;
            icon.setBounds(0, 0, w, size);
            text.append(' ');
            int start = text.length();
            text.append('\uFFFC');
            text.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Shows on target the face (faceUrl) drawn round inside its avatar frame (boxUrl), both loaded
     * in the background; without a frame picture the face alone.
     */
    public static void displayMergeBitmap2(Context context, String boxUrl, String faceUrl, ImageView target) {
        XsMergeBitmap.display(context, boxUrl, faceUrl, target);
    }

    /** Gives a form's text field the library's input frame, for day or night mode. */
    public static void setBackground(View view) {
        view.setBackgroundResource(ModeInfo.isDay() ? com.huawei.it.xinsheng.lib.publics.R.drawable.xs_input_bg
                : com.huawei.it.xinsheng.lib.publics.R.drawable.xs_input_bg_night);
    }

    /** The text followed by the reading (book) icon, for topics that are books. */
    public static CharSequence appenReadingIcon(Context context, CharSequence text, TextView textView) {
        return appenXsTitleFlagIcon(context, text, textView, com.huawei.it.xinsheng.lib.publics.R.drawable.xs_ic_reading);
    }
}
