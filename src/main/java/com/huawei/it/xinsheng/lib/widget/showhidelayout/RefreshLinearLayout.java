package com.huawei.it.xinsheng.lib.widget.showhidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header (e.g. a filter bar) above a list. While the
 * target list scrolls towards its end the header is hidden, scrolling back shows it again, and at
 * the top of the list it is always shown. With auto scroll off the header stays shown.
 * When the first child is itself a RefreshLinearLayout, that one's header is used.
 */
public class RefreshLinearLayout extends LinearLayout {

    private boolean autoScroll = true;
    private int lastFirstItem;

    public RefreshLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Follows the scrolling of this list. */
    public void setTargetView(AbsListView list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    showHeader(true);
                } else if (firstVisibleItem > lastFirstItem) {
                    showHeader(false);
                } else if (firstVisibleItem < lastFirstItem) {
                    showHeader(true);
                }
                lastFirstItem = firstVisibleItem;
            }
        });
    }

    /** false shows the header and keeps it shown; true lets the list scrolling hide it again. */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (!autoScroll) {
            setHeaderVisible(true);
        }
    }

    private void showHeader(boolean show) {
        if (autoScroll) {
            setHeaderVisible(show);
        }
    }

    private void setHeaderVisible(boolean show) {
        View header = getHeader();
        int visibility = show ? VISIBLE : GONE;
        if (header != null && header.getVisibility() != visibility) {
            header.setVisibility(visibility);
        }
    }

    private View getHeader() {
        View first = getChildAt(0);
        return first instanceof RefreshLinearLayout ? ((RefreshLinearLayout) first).getHeader() : first;
    }
}
