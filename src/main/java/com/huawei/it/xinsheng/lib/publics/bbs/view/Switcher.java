/*
 * Builds an editor row holding a Switch and passes only the user's toggles to an
 * OnChangedListener. setState raises the settingState flag around setChecked, so the shared change
 * callback can tell a change made in code from a tap.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;

/**
 * A labelled on/off row of the editor. The label is the layout's android:text. The listener hears
 * the user's toggles only, not setState.
 */
public class Switcher extends EditorRow {

    private final Switch button;
    private OnChangedListener listener;
    /**
     * True only while setState runs; the checked-change callback stays silent then.
     */
    private boolean settingState;

    public Switcher(Context context) {
        this(context, null);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Switch(context);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked runs this callback synchronously when the state actually changes, so
                // the flag is still raised during setState. With no listener set, toggles go
                // unheard.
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
