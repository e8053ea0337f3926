package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Tab strip for a ViewPager (child 0 is the row of TextView tabs), with thin vertical dividers
 * between the tabs, inset from the top and bottom by the divider padding (pixels).
 */
public class CustomPagerSlidingTabScrip extends z.td.component.view.CustomPagerSlidingTabScrip {

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerPadding;

    public CustomPagerSlidingTabScrip(Context context) {
        super(context);
        dividerPaint.setColor(0x1A000000);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    /** From a layout: the base strip takes no attributes, so the view id is read here. */
    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
        this(context);
        setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID));
    }

    public void setDividerPadding(int px) {
        this.dividerPadding = px;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerPaint.setColor(getContext().getColor(resId));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            float x = tabs.getChildAt(i).getRight();
            canvas.drawLine(x, dividerPadding, x, getHeight() - dividerPadding, dividerPaint);
        }
    }
}
