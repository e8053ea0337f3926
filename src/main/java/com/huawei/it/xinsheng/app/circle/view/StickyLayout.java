package com.huawei.it.xinsheng.app.circle.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.interfaces.IOnViewChange;

/**
 * A vertical layout whose first child is a header that folds away: dragging up shrinks the header
 * until it is gone ("at the top"), dragging down while the bound list shows its first row opens
 * it again. On release the header snaps fully open or closed. Every height change is reported to
 * the IOnViewChange listener.
 */
public class StickyLayout extends LinearLayout {

    private static final long SNAP_MS = 200L;

    private final int touchSlop;
    private ListView listView;
    private IOnViewChange onViewChange;
    /** Height of the open header, measured the first time it is laid out open. */
    private int openHeight = -1;
    /** Header height last reported to the listener (-1: none yet). */
    private int reportedHeight = -1;
    private boolean top;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The list below the header, asked whether it shows its first row. */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnViewChange(IOnViewChange onViewChange) {
        this.onViewChange = onViewChange;
    }

    /** The folding header: the first child. */
    public View getHeader() {
        return getChildAt(0);
    }

    /** True when the header is folded away (or not shown at all). */
    public boolean isTop() {
        View header = getHeader();
        return top || header == null || header.getVisibility() != VISIBLE;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /** Animates the header height from one value to another. */
    public void smoothSetHeaderHeight(int from, int to, long durationMs) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> setHeaderHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = getHeader();
        if (openHeight < 0 && header != null && header.getVisibility() == VISIBLE && header.getHeight() > 0) {
            openHeight = header.getHeight();
        }
        // a header shown or hidden (e.g. after joining) changes its height too
        report(header == null || header.getVisibility() == GONE ? 0 : header.getHeight());
    }

    private void report(int height) {
        if (height != reportedHeight) {
            reportedHeight = height;
            if (onViewChange != null) {
                onViewChange.onHeaderHeightChange(height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canFold(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setHeaderHeight(currentHeight() + (int) (ev.getY() - lastY));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int h = currentHeight();
                    smoothSetHeaderHeight(h, h * 2 < openHeight ? 0 : openHeight, SNAP_MS);
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether a drag of dy (up is negative) moves the header rather than the list. */
    private boolean canFold(float dy) {
        View header = getHeader();
        if (header == null || header.getVisibility() != VISIBLE || openHeight <= 0) {
            return false;
        }
        int h = currentHeight();
        if (dy < 0) {
            return h > 0;
        }
        return h < openHeight && listAtTop();
    }

    private boolean listAtTop() {
        if (listView == null || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private int currentHeight() {
        View header = getHeader();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        return lp.height >= 0 ? lp.height : header.getHeight();
    }

    private void setHeaderHeight(int height) {
        View header = getHeader();
        if (header == null) {
            return;
        }
        int h = Math.max(0, openHeight > 0 ? Math.min(height, openHeight) : height);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            header.setLayoutParams(lp);
        }
        top = h == 0;
        report(h);
    }
}
