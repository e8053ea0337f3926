/*
 * Builds the form for posting an activity to a circle. The form has a deadline chooser, an
 * optional cap on participants and an editable list of enrollment fields held as OptionItemView
 * children of mModel. initContentView seeds the default fields, and fillExtView replaces them with
 * the fields stored in a draft's ext JSON. saveExtTo and getParams both serialize the current
 * fields through getValues, so the child order in mModel decides each field's dataId. onConfirm
 * checks isValid before posting, and requestData sends getParams to CircleUrl.addTopic and passes
 * the outcome to handleSuccess or handleFailed.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityOptionBean;
import com.huawei.it.xinsheng.app.circle.config.OptionType;
import com.huawei.it.xinsheng.app.circle.dialog.AddItemDialog;
import com.huawei.it.xinsheng.app.circle.dialog.AddOptionDialog;
import com.huawei.it.xinsheng.app.circle.request.CircleUrl;
import com.huawei.it.xinsheng.app.circle.view.OptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

//活动圈子
public class CircleActivityFragment extends CircleSendPostFragment {
    /**
     * Its expire type is always sent, while its expire time is sent only when the user picked a
     * self-defined deadline.
     */
    private SelectTimeWidget mSelectTimeWidget;
    /**
     * Optional participant cap, which is sent only when its text is non-empty.
     */
    private EditText mPersonNumber;
    private TextView mAddItem;
    /**
     * Every child must be an OptionItemView, because getValues casts each child without checking.
     */
    private LinearLayout mModel;

    public CircleActivityFragment() {
        token = 2131361985;
        ttype = 7;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_activity;
    }


    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The superclass view is cast to LinearLayout, so the root of the layout from getLayoutId
        // must be one.
        root = (LinearLayout)super.initContentView(savedInstanceState);
        mSelectTimeWidget = (SelectTimeWidget) root.findViewById(R.id.select_time);
        mPersonNumber = (EditText) root.findViewById(R.id.person_number);
        mAddItem = (TextView) root.findViewById(R.id.add_item);
        mModel = (LinearLayout) root.findViewById(R.id.model);
        // Name and job number are deletable defaults, but each delete listener makes the other
        // field non-deletable, so at least one of the two stays. For example, deleting name leaves
        // jobNumber with no way to be removed.
        final OptionItemView name = OptionItemView.createTextOption(getContext(),
                ResourceUtil.getString(R.string.circle_enroll_name), null, 0);
        final OptionItemView jobNumber = OptionItemView.createTextOption(getContext(),
                ResourceUtil.getString(R.string.job_number), null, 0);
        name.setDeletable(true);
        jobNumber.setDeletable(true);
        mModel.addView(name);
        mModel.addView(jobNumber);
        name.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.removeView(name);
                jobNumber.setDeletable(false);
            }
        });
        jobNumber.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.removeView(jobNumber);
                name.setDeletable(false);
            }
        });

        // The enroll-number text field uses check type 3 and is added with a delete listener.
        addOption(OptionItemView.createTextOption(getContext(), ResourceUtil.getString(R.string.circle_enroll_number),
                null, 3), true);
        // The join-personal field uses check type 1, is shown with showOnlyOne and gets no delete
        // listener; getValues leaves it out whenever isOnlyOneChecked is true.
        OptionItemView optionItemView = OptionItemView.createTextOption(getContext(),
                ResourceUtil.getString(R.string.circle_enroll_join_personal), null, 1);
        optionItemView.showOnlyOne();
        addOption(optionItemView, false);
        return root;
    }

    @Override
    protected void fillExtView(String ext) {
        // An empty or null ext keeps the default fields built in initContentView.
        if (!TextUtils.isEmpty(ext)){
            try {
                JSONObject jsonObject = new JSONObject(ext);
                // The defaults are cleared so the draft's fields replace them rather than being
                // appended. If ext is not valid JSON, the constructor above throws first and the
                // defaults stay.
                mModel.removeAllViews();
                // This reads the same key that saveExtTo writes.
                List<ActivityOptionBean> activityOptionBeans = JsonUtil.parseArray(jsonObject.optString("activityPostData"), ActivityOptionBean.class);
                for (ActivityOptionBean activityOptionBean : activityOptionBeans) {
                    addOption(activityOptionBean);
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and the form is left as it stood.
                LogUtil.$_sys("---Exception---"+e.getMessage());
            }
        }
    }

    @Override
    protected void saveExtTo(DraftResult draftResult) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityPostData",getValues().toString());
            draftResult.setExt(jsonObject.toString());
        } catch (JSONException e) {
            // A failure to put the value is rethrown unchecked, so no draft is saved with a
            // partial ext.
            throw new RuntimeException(e);
        }
    }

    /**
     * When deletable is false, no delete listener is attached. The view is still appended to the
     * end of mModel either way.
     */
    private void addOption(final OptionItemView item, boolean deletable) {
        if (deletable)
        item.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.removeView(item);
            }
        });
        mModel.addView(item);
    }

    private void addOption(ActivityOptionBean option) {
        OptionType optionType = OptionType.parse(option.getDataType());
        if (optionType== OptionType.TEXT) {
            // A restored text field can't be deleted when its label equals one of the three
            // default labels, compared against the current localized strings. The mutual guard
            // between name and job number from initContentView is not rebuilt here.
            boolean deletable = !(ResourceUtil.getString(R.string.circle_enroll_name).equals(option.getDataNameCn())
                    || ResourceUtil.getString(R.string.circle_enroll_number).equals(option.getDataNameCn())
                    || ResourceUtil.getString(R.string.circle_enroll_join_personal).equals(option.getDataNameCn()));
            OptionItemView optionItemView = OptionItemView.createTextOption(getContext(),
                    option.getDataNameCn(), option.getDataValue(), option.getDataCheckType());
            addOption(optionItemView, deletable);
        } else {
            List<String> options = new ArrayList<>();
            // The comma-separated dataValue becomes the choice list, so "A,B,C" gives [A, B, C].
            // An empty string gives one empty choice, because split on "" returns [""].
            for (String s : option.getDataValue().split(",")) {
                options.add(s);
            }
            OptionItemView optionItemView = OptionItemView.createOption(getContext(), optionType
                    , option.getDataNameCn(), options);

            addOption(optionItemView, true);
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();

    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        XsViewUtil.setBackground(mPersonNumber);
        // Adding a field takes two dialogs: one to choose the type, then one to enter the item.
        // Text items and choice items come back through separate callbacks, and both are added as
        // deletable.
        mAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddOptionDialog(getContext(), new AddOptionDialog.OnAddListener() {
                    @Override
                    public void onAdd(final OptionType type) {
                        new AddItemDialog(getContext(), type, new AddItemDialog.OnFinishListener() {
                            @Override
                            public void onTextFinish(String text, String hint, int dataCheckType) {
                                OptionItemView optionItemView = OptionItemView.createTextOption(getContext(), text,
                                        hint, dataCheckType);
                                addOption(optionItemView, true);
                            }

                            @Override
                            public void onOptionFinish(String text, List<String> options) {
                                OptionItemView optionItemView = OptionItemView.createOption(getContext(),
                                        type, text, options);
                                addOption(optionItemView, true);
                            }
                        }).show();

                    }
                }).show();
            }
        });
        // Focus gained and focus lost both send HIDE_AT_ICON.
        mPersonNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Broadcast.HIDE_AT_ICON.send();
            }
        });
    }

    @Override
    public void onConfirm() {
        // Nothing is posted unless validation passes, and the group id comes from mOnPostListener.
        if (isValid(true)) {
            sendPost("group", mOnPostListener.getGroudId());
        }
    }

    private List<ActivityOptionBean> getValues() {
        List<ActivityOptionBean> activityOptionBeans = new ArrayList<>();
        int childCount = mModel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            OptionItemView childAt = (OptionItemView) mModel.getChildAt(i);
            // Skipped children still use up an index, so ids can have gaps. For example, with
            // children 0, 1 and 2, where 1 is skipped, the ids are "0" and "2".
            if (childAt.isOnlyOneChecked()) continue;
            ActivityOptionBean value = childAt.getValue();
            // dataId is the child's position in mModel, so reordering or deleting fields changes
            // the ids of the fields after them.
            value.setDataId(String.valueOf(i));
            activityOptionBeans.add(value);
        }
        return activityOptionBeans;
    }

    @Override
    protected Map<String, String> getParams(List<String> aids) {
        // This adds the activity keys to the common post parameters built by the superclass.
        Map<String, String> params = super.getParams(aids);
        params.put("deadline_type", String.valueOf(mSelectTimeWidget.getExpireType()));
        if (mSelectTimeWidget.isSelfDefined()){
            params.put("expire", String.valueOf(mSelectTimeWidget.getExpireTime()));
        }
        String text = EditUtils.getText(mPersonNumber);
        // The key is spelled attivity_full_entry, as the request expects; an empty cap adds no key
        // at all.
        if (!TextUtils.isEmpty(text)) params.put("attivity_full_entry",text);
        // This flag marks the post as an activity.
        params.put("isActivity","1");
        // The field list is serialized the same way as in the draft ext.
        params.put("activityPostData", getValues().toString());
        return params;
    }

    @Override
    public void requestData(final List<String> aids) {
        Requester.reqJson(getContext(), CircleUrl.addTopic(), getParams(aids),
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        String response = jsonObject.toString();
                        if (!TextUtils.isEmpty(response)) {
                            // handleSuccess receives the whole response JSON as text.
                            handleSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String errMsg) {
                        super.onErrorResponse(code, errMsg);
                        // Errors reach handleFailed with only the message, not the code.
                        handleFailed(errMsg);
                    }
                });
    }
}
