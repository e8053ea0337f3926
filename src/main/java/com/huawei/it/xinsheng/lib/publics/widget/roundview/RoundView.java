package com.huawei.it.xinsheng.lib.publics.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle. Type 0 (the default) is a plain face and is clipped round;
 * type 1 is a picture that carries its own frame (a face merged with its avatar box) and is drawn
 * as it is.
 */
public class RoundView extends ImageView {

    private final Path clip = new Path();
    private int type;

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 0: plain face, clipped round; 1: framed picture, not clipped. */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type != 0) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
