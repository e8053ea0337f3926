/*
 * Tab view whose whole look follows View.setSelected: the override switches text size, colour and
 * weight together, and the constructor applies the unselected style through that same method.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A tab of XsViewpagerIndicator: its text grows, darkens and turns bold while selected.
 */
public class XsIndicatorFontSizeItemView extends TextView {
    private static final float TEXT_SIZE_SP = 15f;
    private static final float TEXT_SIZE_SELECTED_SP = 17f;

    public XsIndicatorFontSizeItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // 15 sp normally and 17 sp while selected; sizes in sp follow the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? TEXT_SIZE_SELECTED_SP : TEXT_SIZE_SP);
        setTextColor(getResources().getColor(selected ? R.color.xs_indicator_text_selected : R.color.xs_indicator_text));
        setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
