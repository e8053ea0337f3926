package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * The "publish to forum" row of the editor: a label (setKey) and the chosen forum section and
 * class. Tapping the row is left to the editor.
 */
public class SendToView extends EditorRow {

    private final TextView value;
    private String section = "";
    private String type = "";

    public SendToView(Context context) {
        this(context, null);
    }

    public SendToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        show();
    }

    /** The label, a string resource. */
    public void setKey(int labelRes) {
        label.setText(labelRes);
    }

    public void setSection(String section) {
        this.section = section == null ? "" : section;
        show();
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
        show();
    }

    /** The section name; "" when none is chosen. */
    public String getSection() {
        return section;
    }

    /** The class name; "" when none is chosen. */
    public String getType() {
        return type;
    }

    private void show() {
        String text = TextUtils.isEmpty(type) ? section : section + " / " + type;
        value.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.xs_send_to_choose) : text + " \u203a");
    }
}
