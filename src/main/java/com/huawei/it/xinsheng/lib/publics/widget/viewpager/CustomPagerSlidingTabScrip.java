/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager registers one inner
 * PageListener on the pager and builds a tab per adapter page from its titles, and from then on
 * the pager decides which tab is selected. A tap calls pager.setCurrentItem, and the strip
 * restyles and scrolls only when the pager reports onPageSelected back. Page events go on to the
 * optional delegate after the strip's own work. The colour setters work before or after the tabs
 * exist.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A scrolling row of tabs, one per page of a ViewPager (its page titles). The selected tab sits on
 * a rounded accent background in the select text colour; a thin line runs along the bottom.
 * Tapping a tab shows its page; page events are passed on to the listener.
 */
public class CustomPagerSlidingTabScrip extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; it holds the tabs in page order, so a child index equals its
     * page position.
     */
    private final LinearLayout tabs;
    private final Paint linePaint = new Paint();
    /**
     * One instance for the strip's whole life, so setViewPager can remove this same object from an
     * earlier pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();
    private final int tabPadding;
    private final int pillInset;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Page position of the highlighted tab; updateTabs compares it with each child index, and a
     * value with no matching child highlights nothing.
     */
    private int selected;
    private int textColor;
    private int textColorSelect;
    private int pillColor;

    public CustomPagerSlidingTabScrip(Context context) {
        this(context, null);
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels once: at density 2.0 the padding is 28 px
        // and the pill inset 16 px.
        tabPadding = (int) (14 * density);
        pillInset = (int) (8 * density);
        textColor = getResources().getColor(R.color.xs_tab_text);
        textColorSelect = getResources().getColor(R.color.xs_tab_text_select);
        pillColor = getResources().getColor(R.color.xs_tab_select_bg);
        linePaint.setColor(getResources().getColor(R.color.xs_tab_underline));
        // Lets the tab row stretch to the strip's full width when the tabs are narrower than the
        // strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the bottom line would never be drawn.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter and follows the pager. */
    public void setViewPager(ViewPager viewPager) {
        // Detach from the earlier pager first, so that pager no longer moves this strip's
        // selection.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty strip; the tabs reflect the adapter only as it
        // is at this call.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // The pager's current page becomes the selection; nothing scrolls here, so a tab far along
        // may start out of view.
        selected = pager.getCurrentItem();
        updateTabs();
    }

    /** Gets the pager's page events after the strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Text colour of the tabs not selected. */
    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    /** Text colour of the selected tab. */
    public void setTabTextColorSelect(int color) {
        textColorSelect = color;
        updateTabs();
    }

    /** Colour of the bottom line. */
    public void setUnderlineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // The tap only asks the pager to change page; the tab's look changes later, in
        // onPageSelected.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? textColorSelect : textColor);
            // A new pill is built on each pass, so tabs never share a background drawable.
            tab.setBackground(isSelected ? pill() : null);
            // a background brings its own padding: keep the tab's
            tab.setPadding(tabPadding, 0, tabPadding, 0);
        }
    }

    /** The rounded background of the selected tab, inset from its top and bottom. */
    private Drawable pill() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(pillColor);
        // Corner radius of 14 dp, e.g. 28 px at density 2.0.
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 14);
        return new InsetDrawable(bg, 0, pillInset, 0, pillInset);
    }

    /** Keeps the selected tab in view. */
    private void scrollToTab(int position) {
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the strip: in a strip 400 px wide, a 100 px tab whose left edge
            // is at 500 gives 500 - 150 = 350; near the start, max clamps a negative target to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half a dp thick, but at least one pixel: density 3.0 gives 1.5 px, and density 1.0 gives
        // 1 px.
        float line = Math.max(1f, getResources().getDisplayMetrics().density / 2);
        // Drawn from scrollX to scrollX + width, so the line stays under the visible area while
        // the tabs scroll past.
        canvas.drawRect(getScrollX(), getHeight() - line, getScrollX() + getWidth(), getHeight(), linePaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scrolling does not move the highlight; only a page selection changes it.
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyle and scroll before the delegate is told, so it sees the strip already showing
            // the new page.
            selected = position;
            updateTabs();
            scrollToTab(position);
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }
}
