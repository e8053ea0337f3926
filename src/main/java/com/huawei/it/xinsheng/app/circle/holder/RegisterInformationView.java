/*
 * Displays one read-only "name: value" line from a TypeBean name and a separate value string. The
 * name part takes the TextView's own colour. The value is coloured with a span chosen by day or
 * night mode when setData runs.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

public class RegisterInformationView extends LinearLayout {
    private Context context;
    private TextView tv_true_key;

    public RegisterInformationView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public RegisterInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public RegisterInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }






    private void initView() {

        ResourceUtil.inflate(context, R.layout.registerinformationview_layout, this);
        tv_true_key = (TextView) findViewById(R.id.tv_true_key);
        tv_true_key.setTextColor(ModeInfo.isDay()?context.getResources().getColor(2131230778):context.getResources().getColor(R.color.white));

    }


    /**
     * dataKey supplies only its Chinese name. For example, name "City" and value "X" display as
     * "City: X", with only "X" span-coloured.
     */
    public void setData(ActivityDetailsResult.TypeBean dataKey, String dataValue) {

        tv_true_key.setText(setColor(dataKey.getDataNameCN().concat(": "), dataValue));

    }

    private CharSequence setColor(String key, String stringToColor){
        SpannableStringBuilder spannableString_key = new SpannableStringBuilder(key);
        SpannableString spannableString_value = new SpannableString(stringToColor);
        // The span covers the whole value string. An empty value gives a zero-length span and
        // shows only the name. EXCLUSIVE_EXCLUSIVE keeps text appended after it uncoloured.
        spannableString_value.setSpan(new ForegroundColorSpan(ModeInfo.isDay()?getResources().getColor(R.color.night):getResources().getColor(R.color.white)), 0, stringToColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString_key.append(spannableString_value);
    }


}
