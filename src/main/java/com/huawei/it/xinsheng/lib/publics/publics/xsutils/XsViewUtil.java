package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * View helpers.
 */
public final class XsViewUtil {

    private XsViewUtil() {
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
}
