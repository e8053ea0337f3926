/*
 * Shows a circle activity's sign-up form and submits it. initViewData fetches the form template
 * for the "tid" extra and builds an EditTextHolder for each text field and a RadioHolder for each
 * radio or checkbox field, keeping every field bean in list. The holders report input back through
 * the three listener callbacks, which write the answer into the bean's content and mark it
 * complete or not. Tapping the right title text checks that the fields are complete, submits them,
 * returns the participant count to the caller and shows a summary dialog. The left text closes the
 * screen.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.app.circle.holder.EditTextHolder;
import com.huawei.it.xinsheng.app.circle.holder.RadioHolder;
import com.huawei.it.xinsheng.app.circle.holder.RegisterInformationView;
import com.huawei.it.xinsheng.app.circle.interfaces.DetailsRadioGroupAndCheckListener;
import com.huawei.it.xinsheng.app.circle.request.CircleRequest;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

/**
 * +——————————————————————————————————————————————————————————————-
 * [功能说明]：圈子活动详情页面。
 * +———————————————————————————————————————————————————————————————-
 */

public class ActivityDetailsActivity extends AppBaseActivity implements View.OnClickListener, DetailsRadioGroupAndCheckListener {

    private String tid;
    /**
     * Field beans in template order. Each bean's index equals its position here, and the listener
     * callbacks use that index to put a bean back in place.
     */
    private ArrayList<ActivityDetailsResult.TypeBean> list = new ArrayList<>();
    private LinearLayout default_title;
    private LinearLayout ll_contain;
    private ScrollView ll_rootview;
    private TextView tv_prompt_message;
    /**
     * Wraps the form layout with loading, error and no-network states. It is created in
     * getContentLayoutView and switched by the request callbacks.
     */
    private ZShowView zShowView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        tid = getIntent().getStringExtra("tid");
        ll_rootview = (ScrollView) findViewById(R.id.ll_rootview);
        ll_contain = (LinearLayout) findViewById(R.id.elll_contain_view);
        tv_prompt_message = (TextView) findViewById(R.id.tv_prompt_message);
        default_title = (LinearLayout) findViewById(R.id.default_title);

        ll_contain.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces portrait orientation after the base class's onCreate has run.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Requests the form template for tid. The retry action of zShowView calls this again.
     */
    protected void initViewData() {
        Requester.req(this, CircleUrlSet.getActivityDataUrl(tid), ActivityDetailsResult.class, new ZBaseCallImpl<ActivityDetailsResult>(ActivityDetailsResult.class) {
            @Override
            public void onResponseClass(@NonNull ActivityDetailsResult response) {
                super.onResponseClass(response);
                // The title bar and its left and right texts appear only once a template has
                // loaded; onErrorResponse hides them again.
                showTitleBar(true);
                zShowView.setStateSuccess();

                // Each entry gets its list position as index before it is added. Data types other
                // than text, radio and checkbox still go into list but get no view.
                for (int i = 0; i < response.entry_tpl.size(); i++) {
                    ActivityDetailsResult.TypeBean bean = response.entry_tpl.get(i);
                    bean.setIndex(i);
                    list.add(bean);
                    if ("text".equals(bean.getDataType())) {
                        EditTextHolder holder = new EditTextHolder(ActivityDetailsActivity.this);
                        holder.setListener(ActivityDetailsActivity.this);
                        holder.setData(bean);
                        ll_contain.addView(holder);
                    } else if ("radio".equals(bean.getDataType()) || "checkbox".equals(bean.getDataType())) {
                        RadioHolder holder = new RadioHolder(ActivityDetailsActivity.this);
                        holder.setListener(ActivityDetailsActivity.this);
                        holder.setData(bean);
                        ll_contain.addView(holder);
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String errorMessage) {
                super.onErrorResponse(code, errorMessage);
                // On failure the title bar is hidden. The server's error message is shown only
                // while a network is connected; otherwise the no-network state appears.
                showTitleBar(false);
                if (NetUtils.isNetworkConnected(getApplicationContext())) {
                    zShowView.setStateError(errorMessage);
                } else {
                    zShowView.setStateNoNetwork();
                }
            }
        });
    }

    /**
     * Shows or hides both title texts and the default_title bar together.
     */
    private void showTitleBar(boolean show) {
        showLeftTv(show);
        showRightTv(show);
        default_title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void initViewListener() {
    }

    @Override
    protected void initActionBarView(boolean andClear) {
        super.initActionBarView(andClear);
        setLeftText(2131034193);
        setRightText(2131034198);
        setLeftTextColor(2131230961);
        setRightTextColor(2131230961);
        // Both texts report to onClick, which handles the g_right_tv and g_left_tv ids.
        listenLeftTv(this);
        listenRightTv(this);
    }

    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        View view = inflate(R.layout.appliactiondetails_layout);
        // Wraps the form view so that an error retry shows the loading state and runs initViewData
        // again.
        zShowView = new ZShowView(this, view) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(true);
                initViewData();
            }
        };
        // Returns the wrapper's root view instead of the inflated layout.
        return zShowView.getRootViewZshow();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.g_right_tv:
                // The checks run in order: network, then the empty-form shortcut, then
                // completeness of each field. For example, with fields A complete and B and C
                // incomplete, the toast names only B via getDataNameCN and nothing is sent.
                if (!NetUtils.isNetworkConnected(this)) {
                    ToastEngine.$(2131034754);
                    return;
                }
                // A template without fields is submitted at once, since there is nothing to check.
                if (list == null || list.size() == 0) {
                    submit();
                    return;
                }
                for (ActivityDetailsResult.TypeBean bean : list) {
                    if (!bean.isCheck()) {
                        ToastEngine.$(ResourceUtil.getString(R.string.circle_activity_sign_up_incomplete, bean.getDataNameCN()));
                        return;
                    }
                }
                submit();
                break;
            case R.id.g_left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Passes tid and the whole field list to the submit request.
        CircleRequest.reqSubmitEnterName(this, tid, list, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                Intent intent = new Intent();
                // The server's "num" value, or 0 when it is absent, goes back to the caller as
                // "PeopleNum" with RESULT_OK before the dialog opens.
                intent.putExtra("PeopleNum", response.optInt("num", 0));
                setResult(RESULT_OK, intent);
                showDialogOpen();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String errorMessage) {
                super.onErrorResponse(code, errorMessage);
                ToastEngine.$(errorMessage);
            }
        });
    }

    @Override
    public void radioGroupListener(String id, ActivityDetailsResult.TypeBean typeBean) {
        // A radio group holds one answer. The chosen id replaces the first content entry, or
        // starts the content list when it is empty, and the bean always counts as complete
        // afterwards.
        typeBean.setCheck(true);
        if (typeBean.getContent().size() == 0) {
            ArrayList<String> id_list = new ArrayList<>();
            id_list.add(id);
            typeBean.setContent(id_list);
        } else {
            typeBean.getContent().remove(0);
            typeBean.getContent().add(0, id);
        }
        // The bean is put back at its own index in list. A bean without a data id is not
        // re-placed, and a toast is shown instead.
        if (typeBean.getDataId() != null) {
            list.remove(typeBean.getIndex());
            list.add(typeBean.getIndex(), typeBean);
        } else {
            ToastEngine.$(2131034420);
        }
    }

    @Override
    public void checkListener(String id, ActivityDetailsResult.TypeBean typeBean, boolean check) {
        // Ticking appends the id after first removing any earlier copy, so it appears only once.
        // For example, content [a, b] becomes [b, a] when a is ticked. Unticking removes the id.
        if (check) {
            if (typeBean.getContent().size() == 0) {
                ArrayList<String> id_list = new ArrayList<>();
                id_list.add(id);
                typeBean.setContent(id_list);
            } else {
                typeBean.getContent().remove(id);
                typeBean.getContent().add(id);
            }
        } else {
            typeBean.getContent().remove(id);
        }
        // The field is complete while any of its boxes is still ticked.
        typeBean.setCheck(!typeBean.getContent().isEmpty());
        if (typeBean.getDataId() != null) {
            list.remove(typeBean.getIndex());
            list.add(typeBean.getIndex(), typeBean);
        } else {
            ToastEngine.$(2131034420);
        }

    }

    @Override
    public void editTextListener(String text, ActivityDetailsResult.TypeBean typeBean) {
        // A text field is complete only when its text is non-empty. The text is stored as the
        // first content entry even when it is empty, so "" gives content [""] and an incomplete
        // field.
        typeBean.setCheck(!TextUtils.isEmpty(text));
        if (typeBean.getContent().size() == 0) {
            ArrayList<String> content = new ArrayList<>();
            content.add(text);
            typeBean.setContent(content);
        } else {
            typeBean.getContent().remove(0);
            typeBean.getContent().add(0, text);
        }
        if (typeBean.getDataId() != null) {
            list.remove(typeBean.getIndex());
            list.add(typeBean.getIndex(), typeBean);
        } else {
            ToastEngine.$(2131034420);
        }
    }

    /**
     * 报名成功弹框
     */
    private void showDialogOpen() {
        //使用style实现centerDialog
        final Dialog dialog = new CenterDialog(this, 2131165312);
        // Outside touches do not close the dialog. Cancelling it, for example with the back key,
        // closes the screen through onBackPressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        dialog.setContentView(R.layout.enter_name_dialog_layout);
        LinearLayout rootView = (LinearLayout) dialog.findViewById(R.id.ll_view);
        // Builds one summary row per field. Text and radio fields show their first content entry,
        // which must exist. Checkbox answers are joined by cutting the brackets off the list's
        // text, so [a, b] becomes "a, b".
        if (list.size() != 0) {
            for (ActivityDetailsResult.TypeBean bean : list) {
                RegisterInformationView information = new RegisterInformationView(this);
                if ("text".equals(bean.getDataType()) || "radio".equals(bean.getDataType())) {
                    information.setData(bean, bean.getContent().get(0));
                } else {
                    String content = bean.getContent().toString();
                    information.setData(bean, content.substring(1, content.length() - 1));
                }
                rootView.addView(information);
            }
        }
        // Closing through this button sends REFRESH_THREAD before finishing; the cancel path does
        // not send it.
        dialog.findViewById(R.id.tv_already_know).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Broadcast.REFRESH_THREAD.send();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        // The same white background and text color are applied whether isDay is true or false.
        ll_rootview.setBackgroundColor(getResources().getColor(R.color.white));
        tv_prompt_message.setTextColor(getResources().getColor(2131230847));
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly after the default back handling.
        super.onBackPressed();
        finish();
    }
}
