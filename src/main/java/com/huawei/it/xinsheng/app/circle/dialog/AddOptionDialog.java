/*
 * Bottom sheet that asks which kind of question to add. Each of the three rows reports its
 * OptionType to the OnAddListener and closes the sheet. The cancel button matches none of the id
 * checks, so it only closes the sheet.
 */
package com.huawei.it.xinsheng.app.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.config.OptionType;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddOptionDialog extends BottomDialog implements View.OnClickListener {
    private OnAddListener mOnAddListener;
    private LinearLayout llText;
    private LinearLayout llSingle;
    private LinearLayout llMultiple;
    private TextView tvCancel;

    public AddOptionDialog(Context context, OnAddListener listener) {
        super(context, 2131165229);
        mOnAddListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModeInfo.isDay() ? R.layout.add_option : R.layout.add_option_night);
        // Lets the back key close the sheet without calling the listener.
        setCancelable(true);

        llText = findViewById(R.id.text);
        llText.setOnClickListener(this);
        llSingle = findViewById(R.id.single);
        llSingle.setOnClickListener(this);
        llMultiple = findViewById(R.id.multiple);
        llMultiple.setOnClickListener(this);
        tvCancel = findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.text) {
            mOnAddListener.onAdd(OptionType.TEXT);
        } else if (v.getId() == R.id.single) {
            mOnAddListener.onAdd(OptionType.SINGLE);
        } else if (v.getId() == R.id.multiple) {
            mOnAddListener.onAdd(OptionType.MULTIPLE);
        }
        // Runs for every click, including cancel, so the sheet always closes after a single tap.
        dismiss();
    }

    public interface OnAddListener {
        void onAdd(OptionType type);
    }
}
