/*
 * An editable row for one sub-option, with an EditText for its name and a delete icon that appears
 * once a delete listener is set. The day or night layout is chosen once, when the view is
 * inflated, and getName returns the text as it is at the moment of the call.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import z.td.component.utils.ResourceUtil;

public class SubOptionItemView extends LinearLayout {

    private EditText tvName;
    private ImageView ivDelete;

    public SubOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SubOptionItemView(Context context) {
        super(context);
        initView(context);
    }

    public SubOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Every constructor runs this, so tvName and ivDelete are set before any public method is
     * used; the EditText gets its background through XsViewUtil after inflation.
     */
    private void initView(Context context) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.sub_option_item : R.layout.sub_option_item_night, this);
        tvName = (EditText) findViewById(R.id.sub_option_name);
        XsViewUtil.setBackground(tvName);
        ivDelete = (ImageView) findViewById(R.id.option_delete);
    }

    public String getName() {
        return tvName.getText().toString();
    }

    public void setHint(String hint) {
        tvName.setHint(hint);
    }

    /**
     * Making the icon visible here means a row with no delete listener shows no delete button.
     */
    public void setOnDeleteListener(OnClickListener listener) {
        ivDelete.setVisibility(VISIBLE);
        ivDelete.setOnClickListener(listener);
    }
}
