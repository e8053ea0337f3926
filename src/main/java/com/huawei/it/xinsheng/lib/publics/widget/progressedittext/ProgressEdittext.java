package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A text field that can mark itself as required: isStar(true) puts a red star before its hint.
 */
public class ProgressEdittext extends EditText {

    private final CharSequence plainHint;

    public ProgressEdittext(Context context) {
        this(context, null);
    }

    public ProgressEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        plainHint = getHint() == null ? "" : getHint();
    }

    /** Shows (true) or hides the required marker. */
    public void isStar(boolean star) {
        if (!star) {
            setHint(plainHint);
            return;
        }
        SpannableStringBuilder hint = new SpannableStringBuilder("* ").append(plainHint);
        hint.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.xs_edit_star)),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(hint);
    }
}
