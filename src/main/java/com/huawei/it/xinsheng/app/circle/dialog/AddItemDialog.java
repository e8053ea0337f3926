/*
 * Full-screen form for creating one enrollment question of the OptionType given at construction.
 * onCreate wires it up in a fixed order: the title bar first, then the views, texts and click
 * handlers. Text questions show a guide field and a data-type row that opens a DataTypeDialog.
 * Choice questions instead show a list of SubOptionItemView rows, starting with two fixed ones,
 * plus an add button. Pressing finish validates the input and hands it to the OnFinishListener
 * through onOptionFinish for choice questions or onTextFinish for text ones.
 */
package com.huawei.it.xinsheng.app.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.config.OptionType;
import com.huawei.it.xinsheng.app.circle.view.SubOptionItemView;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class AddItemDialog extends FullScreenDialog {
    protected LinearLayout llAdd;
    private TextView tvFinish;
    private ImageView ivBack;
    protected TextView tvOptionName;
    private TextView tvTitle;
    private OptionType optionType;
    protected LinearLayout llOptionContainer;
    protected OnFinishListener mOnFinishListener;
    protected EditText etEnrollOption;
    protected LinearLayout llEnrollGuide;
    protected EditText etEnrollGuide;
    private LinearLayout llDataType;
    private TextView tvSelectType;
    /**
     * Holds the index picked in DataTypeDialog and stays 0 if the user never opens that dialog.
     */
    private int dataCheckType;
    /**
     * Created on first use and reused afterwards, so the wheel keeps its last position between
     * openings.
     */
    private DataTypeDialog dataTypeDialog;

    protected int getLayoutId() {
        return ModeInfo.isDay() ? R.layout.add_item : R.layout.add_item_night;
    }

    protected void initView() {
        tvOptionName = findViewById(R.id.option_name);
        etEnrollOption = findViewById(R.id.et_enroll_option);
        llEnrollGuide = findViewById(R.id.ll_enroll_guide);
        etEnrollGuide = findViewById(R.id.et_enroll_guide);
        llDataType = findViewById(R.id.ll_data_type);
        tvSelectType = findViewById(R.id.tv_select_type);

        XsViewUtil.setBackground(etEnrollOption);
        XsViewUtil.setBackground(etEnrollGuide);

        // llOptionContainer and llAdd are only looked up in this branch and stay null for TEXT.
        // That is why initListener and getValues touch them only for choice types.
        if (optionType != OptionType.TEXT) {
            llOptionContainer = findViewById(R.id.ll_option_container);
            llOptionContainer.setVisibility(View.VISIBLE);
            llDataType.setVisibility(View.GONE);
            llEnrollGuide.setVisibility(View.GONE);
            // The first two options get no delete handler, so a choice question always keeps at
            // least two rows on screen.
            addOption(false, 1);
            addOption(false, 2);
            llAdd = findViewById(R.id.ll_add);
            llAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs tvTitle, so initTitleBar must run first.
     */
    protected void initData() {
        switch (optionType) {
            case TEXT:
                tvTitle.setText(R.string.circle_enroll_type_text);
                tvOptionName.setText(R.string.circle_input_option_name);
                break;
            case SINGLE:
                tvTitle.setText(R.string.circle_enroll_type_radio);
                tvOptionName.setText(R.string.circle_enroll_question_radio);
                break;
            case MULTIPLE:
                tvTitle.setText(R.string.circle_enroll_type_multi);
                tvOptionName.setText(R.string.circle_enroll_question_multi);
                break;
        }
    }

    protected void initListener() {
        if (optionType != OptionType.TEXT) {
            llAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The hint number follows the current row count: with three rows the new one
                    // is labelled 4. Deleting a row does not renumber the hints of the rows that
                    // remain.
                    addOption(true, llOptionContainer.getChildCount() + 1);
                }
            });
        }
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                String content = etEnrollOption.getText().toString();
                // The question title is required for every type; an empty title shows a toast and
                // keeps the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ToastEngine.$(2131034400);
                } else {
                    if (optionType != OptionType.TEXT) {
                        List<String> values = getValues();
                        // getValues drops blank rows. For example, three rows with one left empty
                        // give two values and pass, while two rows with one empty give one value
                        // and fail.
                        if (values.size() < 2) {
                            ToastEngine.$(2131034841);
                            return;
                        }
                        mOnFinishListener.onOptionFinish(content, values);
                    } else {
                        // The guide text is optional; an empty field is passed on as an empty
                        // string.
                        String value = String.valueOf(etEnrollGuide.getText());
                        mOnFinishListener.onTextFinish(content, value, dataCheckType);
                    }
                    SoftInputUtil.hiddenSoftInput(getContext(), etEnrollOption);
                    dismiss();
                }
            }
        });
        // Registered for every type, even though the row is hidden for choice questions.
        llDataType.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                showDataTypeDialog();
            }
        });
    }

    private void showDataTypeDialog() {
        if (dataTypeDialog == null) {
            dataTypeDialog = new DataTypeDialog(getContext());
            // The listener receives both the label, shown in tvSelectType, and the index, stored
            // in dataCheckType.
            dataTypeDialog.setListener(new DataTypeDialog.OnSelectedListener() {
                @Override
                public void onSelected(String type, int value) {
                    tvSelectType.setText(type);
                    dataCheckType = value;
                }
            });
        }
        dataTypeDialog.show();
    }

    public AddItemDialog(Context context, OptionType type, OnFinishListener listener) {
        super(context, 2131165229);
        optionType = type;
        mOnFinishListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come before initData, and also before initListener, which sets a click handler on
        // tvFinish found here.
        initTitleBar();
        initView();
        initData();
        initListener();
    }

    private void initTitleBar() {
        ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SoftInputUtil.hiddenSoftInput(getContext(), etEnrollOption);
                dismiss();
            }
        });
        tvTitle = findViewById(R.id.title);
        tvFinish = findViewById(R.id.finish);
    }

    /**
     * Rows created with deletable set remove themselves from llOptionContainer when their delete
     * control is tapped.
     */
    private void addOption(boolean deletable, int index) {
        SubOptionItemView item = new SubOptionItemView(getContext());
        item.setHint(ResourceUtil.getString(R.string.circle_enroll_item_option) + index);
        if (deletable) {
            item.setOnDeleteListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    llOptionContainer.removeView(item);
                }
            });
        }
        llOptionContainer.addView(item);
    }

    public String getName() {
        return etEnrollOption.getText().toString();
    }

    /**
     * Walks the option rows in display order and collects their non-empty names. It assumes every
     * child of llOptionContainer is a SubOptionItemView, and it must only be called for choice
     * types.
     */
    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        int size = llOptionContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            SubOptionItemView item = (SubOptionItemView) llOptionContainer.getChildAt(i);
            String value = item.getName();
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Exactly one of these callbacks fires per successful finish, chosen by the dialog's
     * OptionType.
     */
    public interface OnFinishListener {
        void onOptionFinish(String title, List<String> items);

        void onTextFinish(String title, String data, int dataCheckType);
    }
}
