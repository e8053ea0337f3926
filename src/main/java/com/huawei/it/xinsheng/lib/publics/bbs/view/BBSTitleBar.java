/*
 * Builds the editor title bar in code as a horizontal row of three TextViews: back, a centred
 * title that takes the free width, and the right action button. Taps on the two buttons go to a
 * CallBack set after construction. Taps are dropped while no CallBack is set. Colours, height and
 * padding come from the library's resources.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * Title bar of the editors: a back button on the left, the title, and a text button on the right
 * (e.g. "Send") that can be disabled.
 */
public class BBSTitleBar extends LinearLayout {

    /** Receives the taps on the two buttons. */
    public interface CallBack {
        void onClickLeft();

        void onClickRight();
    }

    private final TextView left;
    private final TextView title;
    private final TextView right;
    private CallBack callBack;

    public BBSTitleBar(Context context) {
        this(context, null);
    }

    public BBSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.xs_base_bar_bg));
        // The bar height is only a minimum, so larger text can make the bar taller.
        int barHeight = getResources().getDimensionPixelSize(R.dimen.xs_base_bar_height);
        setMinimumHeight(barHeight);
        int pad = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
        int text = ContextCompat.getColor(context, R.color.xs_base_bar_text);

        // The order of the addText calls sets the left-to-right order. Only the title gets weight
        // 1, so it fills the space that the two content-width buttons leave.
        left = addText(context.getString(R.string.xs_base_back), text, 0);
        left.setPadding(pad, 0, pad, 0);
        title = addText("", text, 1);
        title.setGravity(Gravity.CENTER);
        // 18sp overrides the 16sp that addText gives every view.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The right button starts empty and uses its own button colour; the editor fills in its
        // text through setRight.
        right = addText("", ContextCompat.getColor(context, R.color.xs_base_bar_btn), 0);
        right.setPadding(pad, 0, pad, 0);

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack is read at tap time, so it may be set or replaced at any point after
                // construction.
                if (callBack != null) {
                    callBack.onClickLeft();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickRight();
                }
            }
        });
    }

    private TextView addText(String value, int color, float weight) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // A positive weight gets width 0, so LinearLayout sizes the view from the weight alone;
        // weight 0 keeps the view's content width. Every view fills the bar's height.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    public void setTitle(String value) {
        title.setText(value);
    }

    /** Text of the right button. */
    public void setRight(String value) {
        right.setText(value);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** A disabled right button is dimmed and ignores taps. */
    public void setRightEnabled(boolean enabled) {
        right.setEnabled(enabled);
        right.setAlpha(enabled ? 1f : 0.4f);
    }
}
