/*
 * Shows a paged grid of circles in a pull-to-refresh view, loaded from the circle hall URL built
 * from themeId, pageNum, type and pageSize. Pulling down resets to page 1 and replaces the grid;
 * pulling up requests the next page and appends it. CommonGetModel delivers the raw JSON to
 * onMessageResponse. A successful result goes to MyCircleHallSuccessListener, which merges it into
 * cirmorelist, refreshes the adapter and decides whether paging may continue. A JOIN_QUIT_GROUP
 * broadcast, registered for the activity's lifetime, sets the grid refreshing again, and tapping a
 * circle opens its content screen.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleCateListResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreCircleResultObject;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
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
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * 功能：更多推荐圈子
 *
 */
public class CircleCommendActivity extends AppBaseActivity  implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView>, BussMessageResponse {

    /**
     * Sends the hall requests and reports their responses back to this activity through
     * onMessageResponse.
     */
    private CommonGetModel dataModel;

    private View rootView;
    private PullToRefreshGridView pullToRefreshable;
    private GridView mGridView;

    private int type = 2;//我的圈子
    private int pageNum = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for detecting the last
     * page.
     */
    private  int pageSize=30;
    private  int themeId=0;//所有主题
    /**
     * Shared by the adapter and the response handler; the adapter is told to refresh after each
     * merge.
     */
    ArrayList<CircleMoreResult> cirmorelist = new ArrayList<CircleMoreResult>();
    private CircleCommendAdapter cirmoreadapter;

    @Override
    protected void performPv() {
        super.performPv();
        performPv(2131361922, new String[0]);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data model and the receiver are set up before super.onCreate, so both exist before
        // the base class's setup code runs.
        dataModel = new CommonGetModel(this.getApplicationContext());
        dataModel.addMessageResponse(this);
        broadcastReceiver = new CircleContentBCR();
        Broadcast.JOIN_QUIT_GROUP.registerReceiver(broadcastReceiver);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {

        // Unregisters the receiver from onCreate before the base teardown runs.
        Broadcast.unregisterReceiver(broadcastReceiver);

        super.onDestroy();
    }

    private void requestMyCircleHallData() {
        String url = CircleUrlSet.getCircleHallUrl(themeId, pageNum, type, pageSize);
        // The request is tagged "requestHallData" and carries the current page number.
        dataModel.getRequest("requestHallData", url, pageNum, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.peopleInfoLayout_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // When offline, the refresh indicator stops at once and pageNum stays unchanged.
        if (!NetUtils.isNetworkConnected(this)) {
            ToastEngine.$(2131034754);
            pullToRefreshable.onRefreshComplete();
        } else {
            // A pull-down always starts over at page 1 and updates the last-updated label before
            // requesting.
            pageNum = 1;
            setUpdateTime();
            requestMyCircleHallData();
        }
    }

    private void setUpdateTime() {
        String update = TimeUtils.getUpdateTime();
        // Changes only the pull-down header's label, setting it to a fixed string followed by the
        // time from TimeUtils.
        pullToRefreshable.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(ResourceUtil.getResources().getString(2131034646) + update);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        if (!NetUtils.isNetworkConnected(this)) {
            ToastEngine.$(2131034754);
            pullToRefreshable.onRefreshComplete();
        } else {
            // pageNum advances before the request is made. For example, a pull-up from page 2
            // requests page 3.
            pageNum++;
            requestMyCircleHallData();
        }
    }



    @Override
    protected void initActionBarView(boolean andClear) {
        super.initActionBarView(andClear);
        setTitle(R.string.my_join_circle);
        listenBackBtn(null);
    }

    @Override
    protected void initViewData() {
        cirmoreadapter = new CircleCommendAdapter(this.getApplicationContext());
        cirmoreadapter.setDataChangeNotify(cirmorelist);
        mGridView.setAdapter(cirmoreadapter);
        // Puts the grid into its refreshing state after the adapter has been given the shared
        // list.
        pullToRefreshable.setRefreshing();
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        rootView.setBackgroundResource(R.color.white);
        pullToRefreshable.setBackgroundResource(R.color.white);
        mGridView.setBackgroundResource(R.color.white);
        // Relies on cirmoreadapter, which initViewData creates.
        cirmoreadapter.notifyDataSetChanged();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rootview);
        pullToRefreshable = (PullToRefreshGridView) findViewById(R.id.prlv_more_circle);
        mGridView = pullToRefreshable.getRefreshableView();
        pullToRefreshable.setOnRefreshListener(this);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on positions past the end of the list are ignored. Any other tap opens that
                // circle by its gid and name.
                if (cirmorelist.size() > position) {
                    CircleMoreResult result = cirmorelist.get(position);
                    CircleContentActivity.skpiThis(CircleCommendActivity.this, result.getGid(), result.getName());
                }
            }
        });

    }

    @Override
    public void onMessageResponse(String url, String jsonObject, int flag) {
        // The indicator stops for every response, including failures and JSON that cannot be
        // parsed.
        pullToRefreshable.onRefreshComplete();
        MyCircleHallSuccessListener  myCircleHallSuccessListener = new MyCircleHallSuccessListener();
        try {
            JSONObject response = new JSONObject(jsonObject);
            // Only a code of "1" counts as success, and a missing code reads as "-1". In any other
            // case the server's msg, or a fixed fallback string, is shown.
            if (response.optString("code", "-1").equals("1")) {
                myCircleHallSuccessListener.doAfaterRequestSuccessed(response);
            } else {
                ToastEngine.$(response.optString("msg", getString(2131034913)));
            }
        } catch (JSONException e) {
            // Parse errors are only logged, and the grid keeps its current items.
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }


    private class CircleContentBCR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each join or quit broadcast sets the grid refreshing again.
            pullToRefreshable.setRefreshing();
        }
    }

    private CircleContentBCR broadcastReceiver;

    private class MyCircleHallSuccessListener {
        private void doAfaterRequestSuccessed(JSONObject response) {
            CircleMoreCircleResultObject MoreCircle = CircleMoreCircleResultObject.valueOf(response);
            // How the page is merged depends on which pull started the request.
            switch (pullToRefreshable.getCurrentMode()) {
                // 是下拉刷新
                case PULL_FROM_START:
                    // A pull-down replaces the whole list with the new page, so a page with no
                    // circle list leaves the grid empty.
                    cirmorelist.clear();
                    if (MoreCircle.getCirMorelist() != null) {
                        cirmorelist.addAll(MoreCircle.getCirMorelist());
                    }

                    cirmoreadapter.setDataRefreshNotify(cirmorelist);


                    // An entry with id 0 is inserted at the front of the parsed category list when
                    // that list exists.
                    CircleCateListResult allCategory = new CircleCateListResult();
                    allCategory.setId(0);
                    allCategory.setName(getString(2131034152));

                    if (MoreCircle!= null  && MoreCircle.getCateList()!= null) {
                        MoreCircle.getCateList().add(0,allCategory);
                    }

                    break;
                // 是上拉加载
                case PULL_FROM_END:
                    // A pull-up appends the new page after the items already shown.
                    if (MoreCircle.getCirMorelist() != null) {
                        cirmorelist.addAll(MoreCircle.getCirMorelist());
                    }
                    cirmoreadapter.setDataRefreshNotify(cirmorelist);
                    break;
                default:
                    break;
            }
            // A page with fewer circles than pageSize allows only pull-down. A result that could
            // not be parsed, or a full page, allows both directions.
            if (MoreCircle.getCirMorelist() != null && MoreCircle.getCirMorelist().size()< pageSize) {
                pullToRefreshable.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pullToRefreshable.setMode(PullToRefreshBase.Mode.BOTH);
            }

            pullToRefreshable.onRefreshComplete();

        }
    }



    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }


    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.circle_commend;
    }
}
