/*
 * Bottom sheet with a wheel listing three input data types for a text question: characters, digits
 * and date. onCreate finds the views, fills the wheel from a list built here and sets the button
 * handlers. OK sends the selected label and its wheel index to the listener given through
 * setListener, then closes. Cancel closes without a callback.
 */
package com.huawei.it.xinsheng.app.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.CircleDataTypeAdapter;
import com.huawei.it.xinsheng.app.circle.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class DataTypeDialog extends BottomDialog implements View.OnClickListener {

    private TextView tvSelectCancel;
    private TextView tvSelectOk;
    private WheelView dataTypeWheel;
    /**
     * Kept so the OK handler can map the wheel index back to its label. The order built in
     * initData fixes the index values: 0 for characters, 1 for digits, 2 for date.
     */
    private List<String> list;
    private OnSelectedListener mOnSelectedListener;

    public DataTypeDialog(Context context) {
        super(context, 2131165229);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        tvSelectCancel.setOnClickListener(this);
        tvSelectOk.setOnClickListener(this);
    }

    private void initData() {
        list = new ArrayList<>();
        list.add(ResourceUtil.getString(R.string.circle_activity_data_char));
        list.add(ResourceUtil.getString(R.string.circle_activity_data_digital));
        list.add(ResourceUtil.getString(R.string.circle_activity_data_date));
        dataTypeWheel.setAdapter(new CircleDataTypeAdapter(list));
    }

    private void initView() {
        tvSelectCancel = findViewById(R.id.tv_select_cancel);
        tvSelectOk = findViewById(R.id.tv_select_ok);
        dataTypeWheel = findViewById(R.id.data_type_wheel);
    }

    private int getLayoutId() {
        return R.layout.select_data_type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.tv_select_cancel:
                // Uses cancel() instead of dismiss(), so any cancel listener set on the dialog
                // also runs before it closes.
                cancel();
                break;
            case R.id.tv_select_ok:
                // The caller stores the index, not the label, as the data check type; the label is
                // only for display.
                int value = dataTypeWheel.getCurrentItem();
                String type = list.get(dataTypeWheel.getCurrentItem());
                // There is no null check here, so setListener must be called before the user can
                // press OK. AddItemDialog does this right after construction.
                mOnSelectedListener.onSelected(type, value);
                dismiss();
                break;
        }
    }

    /**
     * Can be called before or after show, because the OK handler reads the field at click time.
     */
    public void setListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String type, int value);
    }
}
