package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;

/**
 * A labelled on/off row of the editor. The label is the layout's android:text. The listener hears
 * the user's toggles only, not setState.
 */
public class Switcher extends LinearLayout {

    private final Switch button;
    private OnChangedListener listener;
    private boolean settingState;

    public Switcher(Context context) {
        this(context, null);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
        setPadding(pad, pad, pad, pad);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        button = new Switch(context);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingState && listener != null) {
                    listener.OnChanged(isChecked);
                }
            }
        });
    }

    public boolean getState() {
        return button.isChecked();
    }

    public void setState(boolean on) {
        settingState = true;
        button.setChecked(on);
        settingState = false;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }
}
