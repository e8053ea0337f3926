/*
 * A View that draws a rounded track with a white knob and flips an on flag on each click.
 * performClick toggles the flag and invalidates, so onDraw repaints the track colour and moves the
 * knob to the matching end. getChangeState reads the same flag.
 */
package com.huawei.it.xinsheng.lib.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob that moves to the right when on.
 * A tap flips it. It starts off.
 */
public class SlipButton extends View {

    private static final int TRACK_ON = 0xFF4CAF50;
    private static final int TRACK_OFF = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** True when the switch is on. */
    public boolean getChangeState() {
        return on;
    }

    @Override
    public boolean performClick() {
        // The flag is toggled before super.performClick runs the click listener, so the listener
        // already sees the new state.
        on = !on;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52dp by 30dp; resolveSize lets the parent's spec override it. At
        // density 2 the default is 104 by 60 px.
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the inner height makes both ends of the track full semicircles.
        float radius = h / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(on ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob's radius is 0.8 of the track radius. For example, with h = 60 the radius is 30
        // and the knob is 24, leaving a 6px rim.
        float knob = radius - h * 0.1f;
        // The knob centre sits one radius in from the right end when on, or from the left end when
        // off, so it stays centred in the rounded end.
        float cx = on ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knob, paint);
    }
}
