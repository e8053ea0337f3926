package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A text field with a hint whose text and hint colours follow day or night mode.
 */
public class HintEditText extends EditText {

    public HintEditText(Context context) {
        super(context);
    }

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the text and the hint for day (true) or night. */
    public void notifyDayorNight(boolean isDay) {
        setTextColor(ContextCompat.getColor(getContext(), isDay ? R.color.xs_edit_text : R.color.xs_edit_text_night));
        setHintTextColor(ContextCompat.getColor(getContext(), isDay ? R.color.xs_edit_hint : R.color.xs_edit_hint_night));
    }
}
