/*
 * Shows a pull-to-refresh list of topics from the user's circles. Above the list is a header strip
 * of circles, and a row of theme radio buttons filters the list. A pull down or a pull up sets
 * pageNum and calls requestMyCircleData, which sends a GET through CommonGetModel. The reply comes
 * back in onMessageResponse, which sets the loading state and passes a JSON reply with code "1" to
 * doAfaterRequestSuccessed; that method merges the parsed lists and calls updateUi. initviews must
 * run, through initContentView, before the other init hooks, because they all use the views it
 * finds.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleCommendActivity;
import com.huawei.it.xinsheng.app.circle.adapter.RecommendationAdapter;
import com.huawei.it.xinsheng.app.circle.adapter.RecommendationCircleAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleForumResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleThemeResult;
import com.huawei.it.xinsheng.app.circle.interfaces.OnClickSpaceListener;
import com.huawei.it.xinsheng.app.circle.interfaces.PriorityListener;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.app.circle.view.PaperHorizontalScrollView;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * 功能：圈子主界面内容
 */
@SuppressLint("ValidFragment")
public class CircleBestTopicFragment extends AppBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RadioGroup.OnCheckedChangeListener, OnClickSpaceListener, BussMessageResponse, PriorityListener {
    /**
     * Sent as the "position" extra when CircleCommendActivity is opened.
     */
    private static final int CIRCLE_BEST_TOPIC_FRAGMENT_LABEL = 1;
    /**
     * One-based page index. A pull down resets it to 1 and a pull up increments it before the
     * request is sent.
     */
    private int pageNum = 1;
    /**
     * Page size threshold. A page with fewer topics than this means there is nothing more to load,
     * so pull-up gets disabled.
     */
    private int rowCount = 20;
    /**
     * "0" for day and "1" for night. initDayOrNight sets it, and it is passed to both adapters.
     */
    private String dis_mode = "0";
    private View rootView;
    private PullToRefreshListView mListView;
    private LinearLayout llRecommCircle;
    private View headlistview;
    private PaperHorizontalScrollView hsv;
    private LinearLayout radioButtonWrapper;
    private View ll;
    private TextView moreCircle;
    /**
     * Id of the checked theme button, which is also the theme id sent in the request URL. 0
     * matches the "all" entry that is inserted at the front of listTheme.
     */
    private int themeId = 0;
    private RecommendationAdapter adapter;
    private RecommendationCircleAdapter rAdapter;
    private CommonGetModel dataModel;
    private NickChangedBroadcast broadcast;
    private TextView headLeftText;
    private HorizontalScrollView horizontalScrollView;
    private ZShowView zShowView;
    /**
     * RecommendationAdapter gets this same list object in initviews, so changing it and then
     * notifying the adapter updates the visible rows.
     */
    private ArrayList<CircleListResult> listTopic = new ArrayList<>();
    private ArrayList<CircleForumResult> listForum = new ArrayList<CircleForumResult>();
    private ArrayList<CircleThemeResult> listTheme = new ArrayList<CircleThemeResult>();
    /**
     * The two page-indicator views under the circle strip, switched in the scroll listener.
     */
    private List<View> dots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dataModel = new CommonGetModel(getActivity());
        // Replies to requests sent through dataModel are delivered to onMessageResponse.
        dataModel.addMessageResponse(this);
        super.onCreate(savedInstanceState);
        // The receiver is unregistered in onDestroy.
        rigsterBroadCastReceiver();
    }

    /**
     * 注册广播接收器
     */
    private void rigsterBroadCastReceiver() {
        broadcast = new NickChangedBroadcast();
        // Both broadcasts get the same handling: a refresh from the top.
        Broadcast.registerReceiver(broadcast, new Broadcast[]{Broadcast.NICK_CHANGED, Broadcast.JOIN_QUIT_GROUP});
    }

    /**
     * 向服务器请求我的圈子数据
     */
    private void requestMyCircleData() {
        // The URL depends on the currently selected themeId. The page number goes separately into
        // getRequest.
        String url = CircleUrlSet.getMyCircleUrl(themeId, 1);
        dataModel.getRequest("", url, pageNum, false);
    }

    /**
     * 请求成功之后进行的一些操作
     *
     * @param response
     */
    private void doAfaterRequestSuccessed(JSONObject response) {
        // 解析圈子列表数据
        ArrayList<CircleForumResult> myCircleList = Parsers.parseMyCircleList(response);
        // All three lists are parsed from the same response object.
        ArrayList<CircleListResult> myCircleTopic = Parsers.parseMyCircleTopic(response);
        ArrayList<CircleThemeResult> myCircleTheme = Parsers.parseMyCircleTheme(response);

        // The mode of the refresh that just finished decides whether the lists are replaced or
        // appended to.
        switch (mListView.getCurrentMode()) {
            // A pull down replaces all three lists. An extra blank circle is appended after the
            // parsed ones, so listForum has at least one element after this. An "all" theme with
            // id 0 is put at index 0.
            case PULL_FROM_START:
                listForum.clear();
                listTopic.clear();
                listTheme.clear();
                listForum.addAll(myCircleList);
                listTopic.addAll(myCircleTopic);
                listTheme.addAll(myCircleTheme);
                CircleForumResult blankForum = new CircleForumResult();
                listForum.add(blankForum);
                CircleThemeResult allTheme = new CircleThemeResult();
                allTheme.setId(0);
                allTheme.setName(ResourceUtil.getString(2131034152));
                listTheme.add(0, allTheme);

                // Theme buttons are built only while the wrapper is still empty. Later refreshes
                // keep the first set of buttons, even if the returned themes differ.
                if (radioButtonWrapper != null && radioButtonWrapper.getChildCount() <= 0) {
                    addThemeButtons();    // 添加主题进行筛选
                }

                break;
            // A pull up appends topics only. The circles and themes from the first page stay as
            // they are.
            case PULL_FROM_END:
                listTopic.addAll(myCircleTopic);
                break;
            default:
                break;
        }

        // Example: a page of 20 topics sets mode BOTH, so loading more is still possible. A page
        // of 7 sets PULL_FROM_START, which stops further pull-up loads.
        if (myCircleTopic.size() < rowCount) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        updateUi();

    }

    private void updateUi() {
        // A forum list that is not null and is empty hides the header entirely.
        if (listForum != null && listForum.size() <= 0) {
            headlistview.setVisibility(View.GONE);
        }

        // The circle strip is rebuilt from listForum on each update, and then the topic adapter is
        // notified.
        if (listForum != null && listForum.size() > 0) {
            setAdapter(listForum);
            adapter.notifyDataSetChanged();
        }

        // With no topics, the header is made INVISIBLE (it still takes space) and the empty state
        // is shown.
        if (listTopic != null && listTopic.size() == 0) {
            headlistview.setVisibility(View.INVISIBLE);
            zShowView.setStateEmpty();
        }

    }

    /**
     * 设置適配器
     */
    private void setAdapter(List<CircleForumResult> forumList) {
        //初始化推荐圈子适配器
        rAdapter = new RecommendationCircleAdapter(getActivity(), forumList, dis_mode, this);
        // Any later data change in rAdapter rebuilds the strip, because it is a plain LinearLayout
        // and not an AdapterView.
        rAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                attachAdapter(llRecommCircle, rAdapter);
            }

        });
        attachAdapter(llRecommCircle, rAdapter);

    }

    /**
     * Fills a LinearLayout from an adapter by hand. All child views are removed and each row is
     * recreated with a null convertView, so no views are recycled.
     */
    private void attachAdapter(LinearLayout horizontalView, ListAdapter adapter) {
        horizontalView.removeAllViews();
        final int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            horizontalView.addView(adapter.getView(i, null,
                    horizontalView));
        }
    }

    private void initviews() {
        rootView = inflate(R.layout.circle_fragment_item);
        //初始化加载状态页面
        zShowView = new ZShowView(getActivityZ(), rootView) {

            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(false);
                onPullDownToRefresh(mListView);
            }

        };
        headlistview = inflate(R.layout.circle_main_commend_head);
        hsv = (PaperHorizontalScrollView) headlistview.findViewById(R.id.hsv_recomm_item_circles);
        ll = rootView.findViewById(R.id.rootview);
        radioButtonWrapper = (LinearLayout) rootView.findViewById(R.id.ll_top_circle_main_container);
        horizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.ll_top_circle_main_hs_container);
        llRecommCircle = (LinearLayout) headlistview.findViewById(R.id.ll_main_recomm_item_circles);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.prlv_recomm_item_circle);
        moreCircle = (TextView) headlistview.findViewById(R.id.tv_main_recomm_item_more);
        moreCircle.setVisibility(View.GONE);
        headLeftText = (TextView) headlistview.findViewById(R.id.tv_main_recomm_item_tips);
        headLeftText.setVisibility(View.GONE);
        dots = new ArrayList<View>();
        dots.add(headlistview.findViewById(R.id.circle_v_dot0));
        dots.add(headlistview.findViewById(R.id.circle_v_dot1));
        mListView.getRefreshableView().setHeaderDividersEnabled(false);
        mListView.getRefreshableView().setFooterDividersEnabled(false);
        // The adapter gets listTopic itself, so later changes to the list reach it.
        adapter = new RecommendationAdapter(getActivity(), listTopic, "0");
        // The header is not selectable. It counts in getHeaderViewsCount, which onItemClick
        // subtracts.
        mListView.getRefreshableView().addHeaderView(headlistview, null, false);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        hsv.setScrollViewListener(new PaperHorizontalScrollView.OnScrollListener() {// 圈子滑动事件监听

            @Override
            public void onScroll() {
                // At the left edge the first dot is highlighted. Once the right end is visible,
                // the second dot is. Example: content 1000 px, view 400 px, scrollX 600 gives 1000
                // <= 1000, so the second dot. If the content fits at scrollX 0, both checks pass
                // and the second one wins.
                if (hsv.getScrollX() == 0) {
                    dots.get(0).setBackgroundResource(2130839100);
                    dots.get(1).setBackgroundResource(2130839099);
                }

                if (llRecommCircle.getMeasuredWidth() <= hsv.getWidth() + hsv.getScrollX()) {
                    dots.get(0).setBackgroundResource(2130839099);
                    dots.get(1).setBackgroundResource(2130839100);
                }
            }
        });
    }


    /**
     * 更新白天黑夜模式UI
     */
    private void updateDayUI() {
        ll.setBackgroundResource(R.color.white);
        mListView.setBackgroundResource(R.color.white);
        horizontalScrollView.setBackgroundResource(R.color.white);
        mListView.getRefreshableView().setDivider(getActivity().getResources().getDrawable(2130837738));
        mListView.getRefreshableView().setDividerHeight((int) ResourceUtil.getResources().getDimension(2131099724));
        headlistview.setBackgroundResource(R.color.abs__background_holo_light);
    }

    /**
     * 设置刷新的時間
     */
    private void setUpdateTime() {
        // 更新当前时间
        String label = TimeUtils.getUpdateTime();
        // The last-updated label is a string resource prefix followed by the current time text.
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(ResourceUtil.getResources().getString(2131034646) + label);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //加载刷新事件
        pageNum = 1;
        requestMyCircleData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is advanced before the request is sent.
        pageNum++;
        requestMyCircleData();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Positions include the list's header views. Example: with one header, position 1 maps to
        // listTopic index 0.
        CircleListResult result = listTopic.get(position - mListView.getRefreshableView().getHeaderViewsCount());
        result.open(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.to_circle_hall:
                doSkipCircleHall();
                break;
            case R.id.tv_main_recomm_item_more:
                //展示圈子推荐页面
                Intent intent = new Intent(getActivity(), CircleCommendActivity.class);
                intent.putExtra("position", CIRCLE_BEST_TOPIC_FRAGMENT_LABEL);//推荐的标签
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到圈子大厅
     */
    private void doSkipCircleHall() {
        // Without the "hasFromHotspot" argument, a broadcast asks the container pager to switch to
        // index 2. Otherwise the circle screen is opened through ActivitySkipUtils.
        boolean hasFromHotspot = getArgumentValues("hasFromHotspot", false);
        if (!hasFromHotspot) {
            Broadcast.CIRCLE_CONTAINER_FORWARD.send("index", 2);
        } else {
            ActivitySkipUtils.circleSkip(getActivityZ(), 2);
        }
    }

    @Override
    public void updateActivityUI(Bundle dialogData) {
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate.
        Broadcast.unregisterReceiver(broadcast);
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        RadioButton child = (RadioButton) group.findViewById(checkedId);
        // Button ids equal theme ids, so the old themeId finds the previously checked button and
        // resets its text colour.
        RadioButton oldchild = (RadioButton) group.findViewById(themeId);
        oldchild.setTextColor(getActivity().getResources().getColor(2131230956));
        child.setTextColor(getActivity().getResources().getColor(R.color.module_item_word_select_bg));
        themeId = checkedId;
        // Starts a refresh, so the list reloads for the new themeId.
        mListView.setRefreshing(false);
    }

    /**
     * 使用代码动态添加主题按钮，按钮id为主题id
     */
    private void addThemeButtons() {
        // One button is added per theme, and each button's id is set to its theme id.
        RadioGroup rg = new RadioGroup(getActivity()); // 创建RadioGroup
        rg.setPadding(0, 0, 0, 0);
        rg.setOrientation(LinearLayout.HORIZONTAL); // 设置水平排列
        //获取屏幕的density
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        for (int i = 0; i < listTheme.size(); i++) {
            RadioButton radioButton = (RadioButton) inflate(R.layout.circle_fragment_checkbox_layout);  // 创建RadioButton
            radioButton.setText(listTheme.get(i).getName());  // 设置RadioButton的标题
            radioButton.setId(listTheme.get(i).getId());
            radioButton.setTag(listTheme.get(i).getName());
            setRadioButtonMargin(radioButton, dm);
            // Index 0 is the "all" theme with id 0, which matches the default themeId.
            if (i == 0) {    // 默认选中第一个
                radioButton.setChecked(true);
                radioButton.setTextColor(getActivity().getResources().getColor(R.color.module_item_word_select_bg));
            }
            rg.addView(radioButton);
        }
        rg.setOnCheckedChangeListener(this);    // 添加RadioButton的选择事件
        radioButtonWrapper.addView(rg);    // 把RadioGroup添加进视图
    }

    /**
     * 通过设置layoutParams中的Margin值来控制RadioButton之间的距离
     *
     * @param rb
     * @param dm
     */
    private void setRadioButtonMargin(RadioButton rb, DisplayMetrics dm) {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // The 14 dp left margin is converted to pixels. Example: density 2.0 gives 28 px.
        lp.setMargins((int) (14 * dm.density), 0, 0, 0);
        rb.setLayoutParams(lp);
    }

    @Override
    public void onClick() {
        // Called back by RecommendationCircleAdapter. The isAdded check ignores clicks after the
        // fragment is detached.
        if (isAdded()) {
            doSkipCircleHall();
        }
    }

    @Override
    public void onMessageResponse(String url, String response, int id) {
        // The reply can arrive after the fragment is detached. In that case nothing is touched.
        if (isAdded()) {
            // The refresh animation is stopped and the time label is updated whatever the outcome.
            mListView.onRefreshComplete();//取消下拉刷新动画
            setUpdateTime();// 设置刷新时间
            // Connectivity is checked when the reply arrives. If offline, rows are cleared and the
            // header is hidden.
            if (!NetUtils.isNetworkConnected(getActivity())) {
                zShowView.setStateNoNetwork();
                if (adapter != null) {
                    adapter.clearData();
                }
                headlistview.setVisibility(View.INVISIBLE);
            } else {
                // An empty adapter is attached again; otherwise it is only notified.
                if (adapter.getCount() == 0) {
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                headlistview.setVisibility(View.VISIBLE);
                try {
                    JSONObject result = new JSONObject(response);
                    // Only code "1" counts as success. A missing code defaults to "-1" and shows
                    // the error state.
                    if (result.optString("code", "-1").equals("1")) {
                        zShowView.setStateSuccess();
                        doAfaterRequestSuccessed(result);
                    } else {
                        zShowView.setStateError(ResourceUtil.getString(2131034913));
                        if (adapter != null) {
                            adapter.clearData();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows the error state.
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                    zShowView.setStateError(ResourceUtil.getString(2131034913));
                }
                // Only after a first-page load does the list select position 2. Appended pages
                // keep the scroll position.
                if (pageNum == 1)
                    mListView.getRefreshableView().setSelection(2);
            }
        }
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Builds all views and zShowView before initViewData and initViewListener use them.
        initviews();//初始化视图
        return zShowView.getRootViewZshow();
    }

    @Override
    protected void initViewData() {
        mListView.setAdapter(adapter);
        // Shows the loading state, then starts the first page load.
        zShowView.setStateLoading(true);
        onPullDownToRefresh(mListView);
    }

    @Override
    protected void initViewListener() {
        setListeners();
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // getDayOrNight true maps to "0". rAdapter picks up the new value the next time setAdapter
        // builds it.
        dis_mode = getDayOrNight() ? "0" : "1";
        adapter.setDisMode(dis_mode);
        updateDayUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles NICK_CHANGED and JOIN_QUIT_GROUP by forcing pull-from-start mode, scrolling to the
     * top and starting a refresh.
     */
    private class NickChangedBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.getRefreshableView().setSelection(0);
            mListView.setRefreshing(false);
        }
    }
}
