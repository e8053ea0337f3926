package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

/**
 * The "post as" row of the editor: the nick the post goes out under. The label is the layout's
 * android:text (a default label when missing); tapping the row is left to the editor.
 */
public class SendByView extends LinearLayout {

    private final TextView value;
    private String maskId = "";
    private String maskName = "";

    public SendByView(Context context) {
        this(context, null);
    }

    public SendByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.xs_base_padding_lr);
        setPadding(pad, pad, pad, pad);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        TextView key = new TextView(context);
        key.setText(label != null ? label : context.getString(R.string.xs_send_by));
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the nick; null leaves the row as it is. */
    public void setValue(Nick nick) {
        if (nick == null) {
            return;
        }
        maskId = nick.getMaskId() == null ? "" : nick.getMaskId();
        maskName = nick.getMaskName() == null ? "" : nick.getMaskName();
        value.setText(maskName + " \u203a");
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }
}
