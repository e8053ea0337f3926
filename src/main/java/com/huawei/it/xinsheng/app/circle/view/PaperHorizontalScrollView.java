/*
 * Extends the horizontal scroll view with one optional listener. The listener is called with no
 * position data after every change of the scroll position, whether that change comes from a drag,
 * a fling or a scrollTo call.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells a listener each time its scroll position changes.
 */
public class PaperHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll();
    }

    private OnScrollListener scrollListener;

    public PaperHorizontalScrollView(Context context) {
        super(context);
    }

    public PaperHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the calls.
     */
    public void setScrollViewListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }
}
