/*
 * Draws the adapter's rows around a fixed middle and turns touches into row changes. Drags go
 * straight into scrollRows; flings start the Scroller, whose positions computeScroll replays
 * through scrollRows. scrollRows keeps currentItem and offset together so offset stays within
 * about half a row, moving currentItem and telling the listeners as rows are crossed. When a touch
 * ends with no fling running, or the Scroller finishes, settle runs a short scroll that brings
 * offset back to zero.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.huawei.it.xinsheng.app.circle.interfaces.OnWheelChangedListener;
import com.huawei.it.xinsheng.app.circle.interfaces.WheelAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the adapter's items in rows, the current one in the middle between two
 * lines, in day or night colours. Dragging or flinging turns the wheel; it then settles on the
 * nearest row. With cyclic the first item follows the last one.
 */
public class WheelView extends View {

    /**
     * Fling limits in pixels each way from the start position (1048576).
     */
    private static final int MAX_FLING = 1 << 20;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestures;
    /**
     * Row height is 40 dp turned into pixels once; at density 2 that is 80 px.
     */
    private final int itemHeight;
    /**
     * These colours are picked once from ModeInfo.isDay() at construction, so a later day/night
     * switch only shows in a new view.
     */
    private final int currentColor;
    private final int otherColor;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * onDraw draws visibleItems / 2 + 1 rows on each side of the middle, e.g. 3 for 5, so a row
     * half scrolled in is already there.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /** How far the rows are moved up from the current item's resting place, in pixels. */
    private float offset;
    /**
     * This is the Scroller Y already applied to the rows, so computeScroll passes only the
     * difference. Fling and settle both reset it to 0 because both start the Scroller at y 0.
     */
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(17 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        boolean day = ModeInfo.isDay();
        currentColor = Color.parseColor(day ? "#333333" : "#dddddd");
        otherColor = Color.parseColor(day ? "#999999" : "#777777");
        linePaint.setColor(Color.parseColor(day ? "#dddddd" : "#444444"));
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling or settle, so the finger takes the rows where
                // they are.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises offset and brings
                // later items into the middle.
                scrollRows(distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated so that an upward fling gives a rising Scroller Y, which
                // means later items, the same as a drag.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -MAX_FLING, MAX_FLING);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A part-row offset belongs to the old rows. currentItem is clamped without calling
        // changeCurrent: 7 with 3 items becomes 2, and with no items it becomes 0.
        offset = 0;
        int count = itemCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (kept within the items) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The index wraps both ways: with 5 items, -1 gives 4 and 7 gives 2. Adding count
            // covers Java's negative remainder.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Stopping the Scroller keeps computeScroll from moving the wheel off the new item.
        scroller.forceFinished(true);
        offset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
    }

    /** Moves the rows up by dy pixels (down when negative), changing the current item on the way. */
    private void scrollRows(float dy) {
        int count = itemCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        offset += dy;
        // Rows change once offset passes half a row. With itemHeight 80 and offset 50, shift is 1,
        // currentItem goes up by one and offset becomes -30, so every row stays where it was
        // drawn.
        int shift = Math.round(offset / itemHeight);
        if (shift != 0) {
            int target = currentItem + shift;
            if (cyclic) {
                target = (target % count + count) % count;
            } else {
                target = Math.max(0, Math.min(target, count - 1));
                // The clamp can cut the move short, so shift is recomputed from the clamped target
                // before it is taken from offset.
                shift = target - currentItem;
            }
            offset -= shift * itemHeight;
            changeCurrent(target);
        }
        // Rows cannot be pulled down past the first item or up past the last, so the overshoot is
        // dropped.
        if (!cyclic && ((currentItem == 0 && offset < 0) || (currentItem == count - 1 && offset > 0))) {
            offset = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // If this gesture started a fling, computeScroll settles once it ends; otherwise the wheel
        // settles now.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    /** Scrolls the nearest row back into the middle. */
    private void settle() {
        if (Math.round(offset) != 0) {
            lastScrollY = 0;
            // Scrolls by -offset in 200 ms: offset 30 becomes a scroll to y -30, which
            // computeScroll applies as dy -30, leaving offset 0.
            scroller.startScroll(0, 0, 0, -Math.round(offset), 200);
            invalidate();
        } else {
            offset = 0;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollRows(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // A fling rarely stops on a row, so settle follows it. After a settle scroll, this
                // call only clears the leftover fraction.
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus padding, e.g. 5 × 80 = 400 px; resolveSize lets the
        // parent's spec cap or override it.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = itemCount();
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on the row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // rows fade away from the middle
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            textPaint.setColor(i == 0 ? currentColor : otherColor);
            // Alpha falls from 255 in the middle to 76 (255 × 0.3) at half + 0.5 rows away and
            // beyond.
            textPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }
}
