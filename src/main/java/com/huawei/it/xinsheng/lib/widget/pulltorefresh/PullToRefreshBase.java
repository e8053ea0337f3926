package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface.OnRefreshListener;

/**
 * A vertical LinearLayout holding a refreshable view (list or grid) between a pull-down header
 * and a load-more footer. Pulling down at the top refreshes (PULL_FROM_START); pulling up at the
 * end, or the subclass reporting the end was reached, loads more (PULL_FROM_END) when the mode allows it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which refresh directions are allowed. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this != PULL_FROM_END;
        }

        boolean allowsEnd() {
            return this != PULL_FROM_START;
        }
    }

    /** Called when a refresh starts, with the direction it came from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves this many pixels for each pixel the header is pulled. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    /** The direction being pulled while a finger drags the header or footer, else null. */
    private Mode pulling;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout attributes also reach the inner view; the padding belongs to it alone.
        setPadding(0, 0, 0, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        addHeaderAndFooter(headerLayout, footerLayout);
    }

    /** Creates the inner view; it gets the attributes given to this view in the layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view shows its first row at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the inner view shows its last row at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Puts the header above and the footer below the inner view. */
    protected void addHeaderAndFooter(View header, View footer) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /** Sets the allowed directions; the current direction becomes PULL_FROM_START unless only the end is allowed. */
    public void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    /** The direction of the refresh in progress, or of the last one. */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    /** A single callback for a refresh from either end. */
    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        refreshListener = new OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(refreshView);
            }
        };
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a pull-down refresh as if the user had pulled, calling the listener. */
    public void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefresh(Mode.PULL_FROM_START);
        }
    }

    /** Ends the refresh in progress and hides the header and footer. */
    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        footerLayout.reset();
    }

    /** Gives access to the "last updated" label of the header and/or the footer. */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) {
                    headerLayout.setLastUpdatedLabel(label);
                }
                if (includeEnd) {
                    footerLayout.setLastUpdatedLabel(label);
                }
            }
        };
    }

    /**
     * Called by the subclass when the inner view has been scrolled to its end. Starts a load-more
     * refresh when the mode allows it and none is running; returns whether it started.
     */
    protected boolean onReachedEnd() {
        if (refreshing || !mode.allowsEnd()) {
            return false;
        }
        startRefresh(Mode.PULL_FROM_END);
        return true;
    }

    private void startRefresh(Mode direction) {
        refreshing = true;
        currentMode = direction;
        if (direction == Mode.PULL_FROM_START) {
            headerLayout.showRefreshing();
        } else {
            footerLayout.showRefreshing();
        }
        if (refreshListener != null) {
            if (direction == Mode.PULL_FROM_START) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** True when the mode allows a pull from this end and the inner view shows that end. */
    private boolean mayPull(Mode direction) {
        return direction == Mode.PULL_FROM_START ? mode.allowsStart() && isReadyForPullStart()
                : mode.allowsEnd() && isReadyForPullEnd();
    }

    /** The direction a drag by dy pixels (down is positive) pulls from, or null when it may not pull. */
    private Mode pullDirection(float dy) {
        if (dy > touchSlop && mayPull(Mode.PULL_FROM_START)) {
            return Mode.PULL_FROM_START;
        }
        if (-dy > touchSlop && mayPull(Mode.PULL_FROM_END)) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    private LoadingLayout layoutFor(Mode direction) {
        return direction == Mode.PULL_FROM_START ? headerLayout : footerLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            pulling = null;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (pulling == null && Math.abs(dy) > Math.abs(ev.getX() - initialX)) {
                    pulling = pullDirection(dy);
                }
                break;
            default:
                pulling = null;
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mayPull(Mode.PULL_FROM_START) && !mayPull(Mode.PULL_FROM_END)) {
                    return false;
                }
                initialX = ev.getX();
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (pulling == null) {
                    pulling = pullDirection(dy);
                }
                if (pulling != null) {
                    layoutFor(pulling).showPull(Math.max(0f, pulling == Mode.PULL_FROM_START ? dy : -dy) / FRICTION);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == null) {
                    return false;
                }
                Mode direction = pulling;
                pulling = null;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && layoutFor(direction).isReleaseReady()) {
                    startRefresh(direction);
                } else {
                    layoutFor(direction).reset();
                }
                return true;
            default:
                return false;
        }
    }
}
