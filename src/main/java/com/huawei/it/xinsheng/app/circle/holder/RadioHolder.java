/*
 * Builds one form question from a TypeBean as either a single-choice radio group or a column of
 * checkbox rows. setData splits getDataValue() on commas and makes one control per option.
 * getDataType() picks the kind: "radio" controls go into rg_choose, and "checkbox" controls are
 * RadioItemholder rows in mLinearLayout. Any other type adds nothing. Choices are reported to a
 * shared DetailsRadioGroupAndCheckListener.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.app.circle.interfaces.DetailsRadioGroupAndCheckListener;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * Should receive setListener before setData, because checkbox rows copy the listener when they are
 * created. Radio buttons read the field only when they are clicked.
 */
public class RadioHolder extends LinearLayout {
    private   DetailsRadioGroupAndCheckListener listener;
    private Context context;
    private   TextView mTextView;
    // 复选框存放
    private   LinearLayout mLinearLayout;
    // 单选存放
    private RadioGroup rg_choose;
    private ActivityDetailsResult.TypeBean typeBean;

    public RadioHolder(Context context) {
        super(context);

        this.context = context;
        initView();

    }

    public RadioHolder(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();

    }

    public RadioHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();

    }


    /**
     * The label colour follows the day or night mode at inflation time only.
     */
    private void initView() {

        ResourceUtil.inflate(context, R.layout.radioholder, this);
        mLinearLayout = (LinearLayout) findViewById(2131362249);
        mTextView = (TextView) findViewById(R.id.tv_gender);
        rg_choose = (RadioGroup) findViewById(R.id.rg_choose);
        mTextView.setTextColor(ModeInfo.isDay()?context.getResources().getColor(R.color.night):context.getResources().getColor(R.color.white));


    }


    /**
     * An empty or null value list leaves just the label showing. Each call appends controls to the
     * ones already added.
     */
    public void setData(final ActivityDetailsResult.TypeBean typeBean) {
        this.typeBean = typeBean;
        mTextView.setText(typeBean.getDataNameCN());
        if (!TextUtils.isEmpty(typeBean.getDataValue())) {
            // For example, "A,B,C" gives three options and "A,B," gives two, because split drops
            // trailing empty strings.
            String[] options = typeBean.getDataValue().split(",");
            for (String value : options) {
                if ("radio".equals(typeBean.getDataType())) {
                    // 单选
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                            // Inside a RadioGroup, a selection also unchecks the previous button.
                            // Filtering on isChecked means only the newly chosen text is reported.
                            if (isChecked) {
                                listener.radioGroupListener(buttonView.getText().toString(), typeBean);
                            }
                        }
                    });
                    radioButton.setText(value);
                    radioButton.setTextColor(ModeInfo.isDay() ? context.getResources().getColor(R.color.night) : context.getResources().getColor(R.color.white));
                    // The group is made visible only when at least one radio option exists.
                    rg_choose.setVisibility(VISIBLE);
                    //该部分代码主要是设置radiobutton的图片
                    Drawable icon = context.getResources().getDrawable(R.drawable.applicationdetails_gender_box__selector);
                    // The icon needs explicit bounds because setCompoundDrawables does not size
                    // drawables itself.
                    icon.setBounds(0, 0, 49, 49);
                    radioButton.setCompoundDrawables(icon, null, null, null);  // 图标大小设置为宽*高=49*49
                    // A transparent button drawable hides the default radio circle, so the
                    // selector icon on the left shows the checked state.
                    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    rg_choose.addView(radioButton);
                } else if ("checkbox".equals(typeBean.getDataType())) {
                    // 多选
                    RadioItemholder radioItemholder = new RadioItemholder(context);
                    // Each row gets the option text and the shared bean, so the listener can tell
                    // which question and option changed.
                    radioItemholder.setData(value, typeBean);
                    radioItemholder.setListener(listener);
                    mLinearLayout.addView(radioItemholder);
                }
            }

        }
    }

    public void setListener(DetailsRadioGroupAndCheckListener listener) {
        this.listener = listener;
    }


}
