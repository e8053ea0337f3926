/*
 * Shows one checkbox option with its label text and reports both checking and unchecking to a
 * DetailsRadioGroupAndCheckListener. The change handler is attached during construction but reads
 * the listener and bean fields only when fired. setData and setListener must therefore run before
 * the user toggles the box. RadioHolder creates one row per option of a "checkbox" question.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.app.circle.interfaces.DetailsRadioGroupAndCheckListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * 描述: 多选框
 */

public class RadioItemholder extends LinearLayout {
    private DetailsRadioGroupAndCheckListener listener;
    private Context context;
    private CheckBox cb_button;
    private TextView cb_tv;
    private ActivityDetailsResult.TypeBean typeBean;
    private LinearLayout ll_cb;

    public RadioItemholder(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public RadioItemholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public RadioItemholder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    /**
     * Inflates the row and attaches the handler immediately, so the checkbox is wired even before
     * any data is set.
     */
    private void initView() {

        ResourceUtil.inflate(context, R.layout.radioitemholder, this);
        cb_button = (CheckBox) findViewById(R.id.cb_button);
        cb_tv = (TextView) findViewById(R.id.cb_tv);
        ll_cb = (LinearLayout) findViewById(R.id.ll_cb);
        cb_tv.setTextColor(context.getResources().getColor(R.color.night));
        initViewLinstener();
    }

    private void initViewLinstener() {
        cb_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                // The option is identified by the label text, not by an index. Two options with
                // the same text are reported identically, differing only in isChecked.
                listener.checkListener(cb_tv.getText().toString(), typeBean,isChecked);

            }
        });
    }

    /**
     * The label is what the change handler later reports. The row container is made visible here,
     * so a row appears only once it has data.
     */
    public void setData(String label, ActivityDetailsResult.TypeBean typeBean) {
        this.typeBean = typeBean;
        cb_tv.setText(label);
        ll_cb.setVisibility(VISIBLE);
    }

    public void setListener(DetailsRadioGroupAndCheckListener listener) {
        this.listener = listener;
    }
}
