package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

/**
 * The "post as" row of the editor: the nick the post goes out under. The label is the layout's
 * android:text (a default label when missing); tapping the row is left to the editor.
 */
public class SendByView extends EditorRow {

    private final TextView value;
    private String maskId = "";
    private String maskName = "";

    public SendByView(Context context) {
        this(context, null);
    }

    public SendByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (label.getText().length() == 0) {
            label.setText(R.string.xs_send_by);
        }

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
