/*
 * Shows a paged grid of circles that can be filtered by a row of category buttons. initContentView
 * builds the views and a ZShowView state wrapper, and initViewData sets type to 1 and starts the
 * first page through onPullDownToRefresh. A pull-down resets pageNum to 1 and a pull-up increments
 * it. Both call requestMyCircleHallData, and its reply reaches onMessageResponse through the
 * CommonGetModel listener registered in onCreate. A successful reply is merged into cirmorelist
 * according to the refresh mode, and the category row is built once from the first replacing
 * reply. Checking a category, or receiving a NICK_CHANGED broadcast, starts a new pull-down
 * refresh.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleCateListResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreCircleResultObject;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * 描述: 圈子大厅
 */

public class CircleHallFragment extends AppBaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<GridView>, RadioGroup.OnCheckedChangeListener, BussMessageResponse {
    /**
     * Page number sent with each request: 1 after a pull-down, then one more for each pull-up, so
     * three pull-ups after a refresh request page 4.
     */
    private int pageNum = 1;
    /**
     * Category id put in the request URL, and also the view id of the highlighted category button;
     * 0 matches the "all" entry that doAfaterRequestSuccessed inserts first.
     */
    private int themeId = 0;
    /**
     * Second URL parameter, set to 1 in initViewData before the first request is made.
     */
    private int type;
    private Context context;
    private View rootView;
    private PullToRefreshGridView pullToRefreshable;
    private LinearLayout radioButtonWrapper;
    private GridView mGridView;
    private View hallline;
    /**
     * Created in onCreate with this fragment as its response listener, so every reply to
     * getRequest arrives in onMessageResponse.
     */
    private CommonGetModel dataModel;
    /**
     * Replaced by the list handed to addCategoryButtons, which includes the synthetic "all" entry
     * at index 0.
     */
    private ArrayList<CircleCateListResult> listTheme = new ArrayList<CircleCateListResult>();
    /**
     * The shared list the adapter shows: replaced on a pull-from-start reply and appended to on a
     * pull-from-end reply.
     */
    private ArrayList<CircleMoreResult> cirmorelist = new ArrayList<CircleMoreResult>();
    private CircleCommendAdapter cirmoreadapter;
    private NickChangedBroadcast broadcast;
    private HorizontalScrollView horizontalScrollView;
    private View contentLayout;
    /**
     * Wraps rootView and switches it between the loading, empty, error, no-network and success
     * displays.
     */
    private ZShowView zShowView;

    protected void performPv() {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // The context and model are set before super.onCreate and the receiver is registered after
        // it; onDestroy unregisters that same receiver.
        context = getActivityZ();
        dataModel = new CommonGetModel(context);
        dataModel.addMessageResponse(this);

        super.onCreate(savedInstance);
        rigsterBroadCastReceiver();
    }

    /**
     * 昵称变更时刷新列表
     */
    private class NickChangedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            pullToRefreshable.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (pageNum == 1) {
                ContextManager.doSomeDelayedTime(new Runnable() {
                    public void run() {
                        mGridView.setSelection(3);
                    }
                }, 300);
            }
            pullToRefreshable.setRefreshing(true);
        }
    }

    /**
     * 注册广播
     */
    private void rigsterBroadCastReceiver() {
        broadcast = new NickChangedBroadcast();
        Broadcast.NICK_CHANGED.registerReceiver(broadcast);
    }

    /**
     * Inflates the layout and looks up every view later code uses; it must run before any of those
     * fields are read, which initContentView ensures.
     */
    private void initViews() {
        rootView = inflate(R.layout.circle_commend_hall);
        contentLayout = rootView.findViewById(R.id.rootview);
        pullToRefreshable = (PullToRefreshGridView) rootView.findViewById(R.id.prlv_more_circle);
        radioButtonWrapper = (LinearLayout) rootView.findViewById(R.id.ll_top_circle_main_container);
        horizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.ll_top_circle_main_hs_container);
        mGridView = pullToRefreshable.getRefreshableView();
        hallline = rootView.findViewById(R.id.hallline);
        pullToRefreshable.setOnRefreshListener(this);
        cirmoreadapter = new CircleCommendAdapter(context);

    }

    /**
     * 获取圈子大厅数据
     */
    private void requestMyCircleHallData() {
        String url = CircleUrlSet.getCircleHallUrl(themeId, type);
        dataModel.getRequest("", url, pageNum, false);
    }

    /**
     * 获取数据后的操作
     * 更多的圈子
     *
     * @param response
     */
    private void doAfaterRequestSuccessed(JSONObject response) {
        CircleMoreCircleResultObject MoreCircle = CircleMoreCircleResultObject.valueOf(response);
        pullToRefreshable.onRefreshComplete();
        switch (pullToRefreshable.getCurrentMode()) {
            case PULL_FROM_START:
                cirmorelist.clear();
                if (MoreCircle.getCirMorelist() != null) {
                    cirmorelist.addAll(MoreCircle.getCirMorelist());
                }
                cirmoreadapter.setDataRefreshNotify(cirmorelist);
                // A synthetic "all" category with id 0 is put at the front, so the first button
                // matches the starting themeId.
                CircleCateListResult allCategory = new CircleCateListResult();
                allCategory.setId(0);
                allCategory.setName(ResourceUtil.getString(R.string.all_circle));
                if (MoreCircle.getCateList()!=null){
                    MoreCircle.getCateList().add(0, allCategory);
                }
                if (radioButtonWrapper != null) {
                    // Buttons are built only while the wrapper is empty, so later refreshes with
                    // the same category list do not add a second row.
                    if (radioButtonWrapper.getChildCount() <= 0) {
                        if (getActivity() != null && MoreCircle.getCateList() != null) {
                            addCategoryButtons(MoreCircle.getCateList());
                        }
                    }
                }
                break;
            case PULL_FROM_END:
                if (MoreCircle.getCirMorelist() != null) {
                    cirmorelist.addAll(MoreCircle.getCirMorelist());
                }
                break;
        }
        if (MoreCircle.getCirMorelist() != null) {
            if (MoreCircle.getCirMorelist().size() < pageNum) {
                pullToRefreshable.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pullToRefreshable.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            pullToRefreshable.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Notifies the adapter again so the append branch, which does not notify by itself, is
        // shown too.
        cirmoreadapter.setDataRefreshNotify(cirmorelist);
    }

    /**
     * Called after setStateSuccess so an empty result replaces the success view with the empty
     * state.
     */
    private void updataUi() {
        if (cirmorelist != null && cirmorelist.size() <= 0) {
            zShowView.setStateEmpty();
        }
    }

    @Override

    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        pageNum = 1;
        requestMyCircleHallData();
    }

    /**
     * Puts the current update time, prefixed by a string resource, on the pull-down header label.
     */
    private void setUpdateTime() {
        String label = TimeUtils.getUpdateTime();
        pullToRefreshable.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                ResourceUtil.getResources().getString(2131034646) + label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        pageNum++;
        requestMyCircleHallData();
    }

    /**
     * description：为每个分类添加单选按钮
     *
     * @param listTheme 分类列表
     */
    private void addCategoryButtons(ArrayList<CircleCateListResult> listTheme) {
        this.listTheme.clear();
        this.listTheme = listTheme;
        RadioGroup rg = new RadioGroup(getActivity());
        rg.setPadding(0, 0, 0, 0);
        rg.setOrientation(LinearLayout.HORIZONTAL);
        RadioButton radioButton;

        DisplayMetrics metrics = ResourceUtil.getResources().getDisplayMetrics();
        for (int i = 0; i < listTheme.size(); i++) {
            radioButton = (RadioButton) inflate(R.layout.circle_fragment_checkbox_layout);
            radioButton.setText(listTheme.get(i).getName());
            radioButton.setId(listTheme.get(i).getId());
            radioButton.setTag(listTheme.get(i).getName());
            setRadioButtonMargin(radioButton, metrics);
            if (i == 0) {
                radioButton.setChecked(true);
                radioButton
                        .setTextColor(ResourceUtil.getResources().getColor(R.color.module_item_word_select_bg));
            }
            rg.addView(radioButton);
        }
        rg.setOnCheckedChangeListener(this);
        radioButtonWrapper.addView(rg);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * description：设置夜间皮肤
     */
    private void updateNightUI() {
        contentLayout.setBackgroundResource(R.color.night);
        hallline.setBackgroundResource(2130837743);
        horizontalScrollView.setBackgroundResource(R.color.night);
        pullToRefreshable.setBackgroundResource(R.color.night);
    }

    /**
     * description：设置日间皮肤
     */
    private void updateDayUI() {
        contentLayout.setBackgroundResource(R.color.white);
        hallline.setBackgroundResource(2131230852);
        horizontalScrollView.setBackgroundResource(R.color.white);
        pullToRefreshable.setBackgroundResource(R.color.white);

    }

    @Override
    public void onDestroy() {
        Broadcast.unregisterReceiver(broadcast);
        super.onDestroy();
    }

    /**
     * description：设置VIew 的边距
     *
     * @param rb      单选按钮
     * @param metrics 屏幕参数
     */
    private void setRadioButtonMargin(RadioButton rb, DisplayMetrics metrics) {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (14 * metrics.density);
        lp.setMargins(margin, 0, 0, 0);
        rb.setLayoutParams(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        RadioButton childButton = (RadioButton) group.findViewById(checkedId);
        RadioButton oldchildButton = (RadioButton) group.findViewById(themeId);
        oldchildButton.setTextColor(ResourceUtil.getResources().getColor(2131230956));
        themeId = checkedId;
        int i;
        for (i = 0; i < listTheme.size(); i++) {
            if (themeId == listTheme.get(i).getId()) {
                break;
            }
        }
        pullToRefreshable.setRefreshing(true);
        childButton.setTextColor(ResourceUtil.getResources().getColor(R.color.module_item_word_select_bg));
    }

    @Override
    public void onMessageResponse(String url, String getString, int code) {
        if (!isAdded()) {
            return;
        }
        // The refresh indicator is stopped and the update time is stamped before the reply is even
        // examined.
        pullToRefreshable.onRefreshComplete();
        setUpdateTime();
        // Without a network connection the body is not parsed at all: the no-network state is
        // shown and the adapter data is cleared.
        if (!AppUtil.isNetworkConnected(getActivity())) {
            zShowView.setStateNoNetwork();
            cirmoreadapter.clearData();
        } else {
            if (pageNum == 1) {
                ContextManager.doSomeDelayedTime(new Runnable() {
                    public void run() {
                        mGridView.setSelection(3);
                    }
                }, 300);
            }
            try {
                JSONObject result = new JSONObject(getString);
                // Code "1" means success. A "-400" with no connection shows the no-network state.
                // Any other code, including a missing one read as "-1", and a body that is not
                // valid JSON show the error state.
                if (!NetUtils.isNetworkConnected(context) && result.optString("code", "-1").equals("-400")) {
                    zShowView.setStateNoNetwork();
                    cirmoreadapter.clearData();
                } else if (result.optString("code", "-1").equals("1")) {
                    doAfaterRequestSuccessed(result);
                    zShowView.setStateSuccess();
                    updataUi();
                } else {
                    zShowView.setStateError(ResourceUtil.getString(2131034913));
                    if (cirmoreadapter != null) {
                        cirmoreadapter.clearData();
                    }
                }
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                zShowView.setStateError(ResourceUtil.getString(2131034913));
            }
        }
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        initViews();
        zShowView = new ZShowView(context, rootView) {

            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(false);
                onPullDownToRefresh(pullToRefreshable);
            }
        };
        return zShowView.getRootView();
    }

    @Override
    protected void initViewData() {
        type = 1;
        cirmoreadapter.setDataChangeNotify(cirmorelist);
        mGridView.setAdapter(cirmoreadapter);
        zShowView.setStateLoading(true);
        onPullDownToRefresh(pullToRefreshable);
    }

    @Override
    protected void initViewListener() {

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // The size check ignores positions beyond the loaded list; otherwise the circle's
                // gid and name open the circle content screen.
                if (cirmorelist.size() > position) {
                    CircleMoreResult result = cirmorelist.get(position);
                    CircleContentActivity.skpiThis(getActivity(), result.getGid(), result.getName());
                }
            }
        });
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // 系统默认 日间 模式
        updateDayUI();
        // FIXME 处理夜间皮肤
        cirmoreadapter.notifyDataSetChanged();
    }
}
