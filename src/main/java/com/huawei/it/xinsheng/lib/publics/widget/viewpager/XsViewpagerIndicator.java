/*
 * Shows tab selection and a sliding underline for a ViewPager. setIndicatorAndItemView makes one
 * tab per title. The listener that setViewPager adds feeds scrollPosition and scrollOffset during
 * swipes and calls select when a page is chosen. select marks the matching child and resets the
 * offset, and onDraw reads both fields to place the line. The two setters can be called in either
 * order, because each ends by selecting the pager's current item, or 0. Page events reach the
 * optional listener after the indicator has updated.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A row of equal-width tabs above a ViewPager. Tapping a tab shows its page; the tab of the
 * current page is selected (View.setSelected) and underlined, the line following page swipes.
 */
public class XsViewpagerIndicator extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index of the tab the line starts from; while swiping it is the left of the two pages that
     * onPageScrolled reports.
     */
    private int scrollPosition;
    /**
     * How far the line has moved toward the next tab, from 0 to 1.
     */
    private float scrollOffset;

    public XsViewpagerIndicator(Context context) {
        this(context, null);
    }

    public XsViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
        linePaint.setColor(getResources().getColor(R.color.xs_indicator_line));
    }

    /** Builds one tab per title, each an instance of itemViewClass made with its (Context) constructor. */
    public void setIndicatorAndItemView(String[] items, Class<? extends View> itemViewClass) {
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            View item;
            try {
                // The class needs a public constructor that takes only a Context; any reflective
                // failure becomes an IllegalArgumentException naming the class.
                item = itemViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create tab view " + itemViewClass.getName(), e);
            }
            // Views that are not TextViews get no title.
            if (item instanceof TextView) {
                ((TextView) item).setText(items[i]);
            }
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // With no pager yet, the first tab is selected.
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager pager) {
        // pager must not be null; its listener updates this view before it passes each event on.
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Store the values, then invalidate, so onDraw moves the line on every frame of a
                // swipe.
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        select(pager.getCurrentItem());
    }

    /** The listener gets the pager's page events through this indicator. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Besides marking the tab, this drops any swipe offset so the line snaps fully under the
     * chosen tab.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        scrollPosition = position;
        scrollOffset = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, or with the pager on a page past the last title, no line is drawn.
        if (getChildCount() == 0 || scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between tab i and tab i+1 both edges slide linearly: tabs at 0..100 and 100..200 with an
        // offset of 0.25 give 25..125, and the line then covers 50..100.
        if (scrollOffset > 0f && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The line is half as wide as the tab, centred under it.
        float inset = (right - left) / 4f;
        // lineHeight (3 dp) tall, along the bottom edge.
        canvas.drawRect(left + inset, getHeight() - lineHeight, right - inset, getHeight(), linePaint);
    }
}
