/*
 * Shows the user's joined circles as a horizontal row of forums above a pull-to-refresh list of
 * topics. When the first page of that data comes back empty, it switches to a grid of recommended
 * circles. Both lists load pages through one CommonGetModel. Every response comes back to
 * onMessageResponse, which uses the request tag to choose a parser. The two lists share pageNum:
 * pull-down resets it to 1 and pull-up increments it. A broadcast receiver registered in onCreate
 * brings back the joined-circle view and reloads it when the nickname changes or a group is joined
 * or quit.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleCommendActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.app.circle.adapter.RecommendationAdapter;
import com.huawei.it.xinsheng.app.circle.adapter.RecommendationCircleAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleForumResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleThemeResult;
import com.huawei.it.xinsheng.app.circle.interfaces.OnClickSpaceListener;
import com.huawei.it.xinsheng.app.circle.parsers.Parsers;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.app.circle.view.PaperHorizontalScrollView;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.HeaderGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.ContextManager;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * Acts as its own click, item-click, space-click and request-response listener, so every callback
 * lands in this class and reads the shared fields below.
 */
@SuppressLint("ValidFragment")
public class CircleMainFragment extends AppBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnClickSpaceListener, BussMessageResponse {
    /**
     * Single request model for both feeds; responses are told apart only by the tag strings
     * requestMyCircleFlag and requestRecommonFlag.
     */
    private CommonGetModel dataModel;
    private PullToRefreshListView mListView;
    private ViewGroup rootView;
    private ViewGroup searchLayoutList;
    private ViewGroup searchLayoutGrid;
    private RecommendationAdapter adapter;
    /**
     * Shared by the topic list and the recommendation grid: each refresh listener writes it, and
     * onMessageResponse reads it to decide whether to reset scroll positions.
     */
    private int pageNum = 1;
    /**
     * Topic page-size threshold: a response with fewer than 20 topics turns off pull-up loading.
     */
    private final int rowCount = 20;
    /**
     * Page size sent with recommendation requests and also the threshold that turns off pull-up on
     * the grid.
     */
    private final int noattenrowCount = 10;
    /**
     * Passed as the label in the my-circle URL, the "position" extra for the more-circles screen
     * and the container forward broadcast.
     */
    private static final int CIRCLE_MAIN_FRAGMENT_LABEL = 2;
    /**
     * "0" when getDayOrNight() is true, otherwise "1"; passed into both adapters.
     */
    private String dis_mode = "0";
    private TextView tips;
    private TextView headLeftText;
    /**
     * Any type other than 1 gets the clickable login prompt and has its search header placed in
     * the grid rather than the list.
     */
    private int userType = 0;
    private View headlistview;
    private PaperHorizontalScrollView hsv;
    private LinearLayout llRecommCircle;
    private RecommendationCircleAdapter rAdapter;
    private TextView moreCircle;
    private PullToRefreshGridView pullToRefreshable;
    /**
     * Becomes true once an empty first page has switched the screen to recommendations;
     * initDayOrNight styles the grid only while it is set.
     */
    private boolean showRecommendate;
    private ZShowView zShowView;
    private CircleCommendAdapter cirmoreadapter;
    private Button toCircleHall;
    private int themeId = 0;
    private NickChangedBroadcast broadcast;
    private LinearLayout lly_dots;
    /**
     * Exactly two page indicator dots, index 0 for the start of the row and index 1 for its end.
     */
    private List<View> dots;

    /**
     * Backs the vertical topic list adapter; pull-down replaces it and pull-up appends to it.
     */
    private ArrayList<CircleListResult> listTopic = new ArrayList<CircleListResult>();
    /**
     * Backs the horizontal forum row; rebuilt only on pull-down and always ends with one blank
     * entry.
     */
    private ArrayList<CircleForumResult> listForum = new ArrayList<CircleForumResult>();
    private ArrayList<CircleThemeResult> listTheme = new ArrayList<CircleThemeResult>();
    /**
     * Backs cirmoreadapter in the recommendation grid.
     */
    private ArrayList<CircleMoreResult> cirmorelist = new ArrayList<CircleMoreResult>();

    /**
     * Request tags; onMessageResponse compares taskTag against these to pick a parser.
     */
    private final String requestMyCircleFlag = "request_mycircle";
    private final String requestRecommonFlag = "request_recommon";

    protected void performPv() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Model and response listener are set up before the first request, which happens in
        // initViewData, so the reply can reach onMessageResponse.
        dis_mode = getDayOrNight() ? "0" : "1";
        dataModel = new CommonGetModel(getActivity());
        dataModel.addMessageResponse(this);
        super.onCreate(savedInstanceState);
        userType = UserInfo.getUserType();
        // Registered for the fragment's whole lifetime and released in onDestroy, not in
        // onDestroyView.
        rigsterBroadCastReceiver();
    }

    private void rigsterBroadCastReceiver() {
        broadcast = new NickChangedBroadcast();
        // Either broadcast runs the same NickChangedBroadcast.onReceive.
        Broadcast.registerReceiver(broadcast, new Broadcast[]{Broadcast.NICK_CHANGED, Broadcast.JOIN_QUIT_GROUP});
    }

    private void requestMyCircleData(boolean showLoading) {
        String url = CircleUrlSet.getMyCircleUrl(themeId, CIRCLE_MAIN_FRAGMENT_LABEL);
        // showLoading is true for the initial load and for error retry, and false for pull
        // gestures.
        dataModel.getRequest(requestMyCircleFlag, url, pageNum, showLoading);
    }

    /**
     * 请求推荐圈子数据
     */
    private void requestRecommendCircleData() {
        String url = CircleUrlSet.getRecommendCircleUrl(pageNum, 1, noattenrowCount);
        // Recommendation loads never show the loading overlay; the grid's own refresh header is
        // the only indicator.
        dataModel.getRequest(requestRecommonFlag, url, pageNum, false);
    }

    private void doAfaterRequestSuccessedMyCircle(JSONObject json) {
        ArrayList<CircleForumResult> myCircleList = Parsers.parseMyCircleList(json);
        // Only an empty first page switches modes. An empty later page takes the else branch: a
        // pull-up adds nothing, and because 0 < 20 the list drops to pull-from-start only.
        if (myCircleList.size() <= 0 && pageNum == 1) {
            showRecommendate = true;
            showRecommendateCircleUI();
            // The grid adapter is recreated each time this branch runs, always over the shared
            // cirmorelist.
            cirmoreadapter = new CircleCommendAdapter(getActivity(), cirmorelist);
            pullToRefreshable.setAdapter(cirmoreadapter);
            setRefreshListener();
            // Starts a grid refresh through the listener just installed, so onPullDownToRefresh
            // resets pageNum to 1 and requests the first recommendation page.
            pullToRefreshable.setRefreshing(false);
        } else {
            ArrayList<CircleListResult> myCircleTopic = Parsers.parseMyCircleTopic(json);
            ArrayList<CircleThemeResult> myCircleTheme = Parsers.parseMyCircleTheme(json);
            // The mode of the finished pull decides replace or append: pull-down rebuilds all
            // three lists, while pull-up appends only topics and leaves the forum row untouched.
            switch (mListView.getCurrentMode()) {
                case PULL_FROM_START:
                    listTopic.clear();
                    listForum.clear();
                    listTheme.clear();
                    listTopic.addAll(myCircleTopic);
                    listTheme.addAll(myCircleTheme);
                    listForum.addAll(myCircleList);
                    // A blank forum entry is appended after the real forums, so the row always has
                    // one more item than the parsed list.
                    CircleForumResult blankForum = new CircleForumResult();
                    listForum.add(blankForum);
                    break;
                case PULL_FROM_END:
                    listTopic.addAll(myCircleTopic);
                    break;
                default:
                    break;
            }

            // Example: 20 topics returned keeps BOTH so the next page can load; 12 returned means
            // the end was reached, so pull-up is turned off.
            if (myCircleTopic.size() < rowCount) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // Shows the empty state when no topics are held after merging, even though the forum
            // row may still have entries.
            if (listTopic == null || (listTopic != null && listTopic.size() <= 0)) {
                zShowView.setStateEmpty();
            }
            // Rebuilds the forum row from listForum and refreshes the topic list.
            updateUi();
        }
    }

    private void setRefreshListener() {
        // Mirrors the topic list's listener but drives recommendation requests; it writes the same
        // pageNum field.
        pullToRefreshable.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum = 1;
                setGridUpdateTime();
                requestRecommendCircleData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum++;
                requestRecommendCircleData();
            }
        });
    }

    private void doAfaterRequestSuccessedRecommon(JSONObject json) {
        ArrayList<CircleMoreResult> recommendCircleList = Parsers.parseRecommendCircle(json);
        // Same replace-or-append rule as the my-circle handler, keyed on the grid's current mode.
        switch (pullToRefreshable.getCurrentMode()) {
            case PULL_FROM_START:
                cirmorelist.clear();
                if (recommendCircleList != null)
                    cirmorelist.addAll(recommendCircleList);
                break;
            case PULL_FROM_END:
                cirmorelist.addAll(recommendCircleList);
                break;
            default:
                break;
        }
        // Example: 10 items keeps BOTH; 4 items means the last page, so only pull-down stays. A
        // null parse result leaves BOTH.
        if (recommendCircleList != null && (recommendCircleList.size() < noattenrowCount)) {
            pullToRefreshable.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullToRefreshable.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // cirmoreadapter exists here because requestRecommendCircleData is only called from the
        // grid listener, which is installed in the empty-first-page branch that also creates the
        // adapter.
        cirmoreadapter.notifyDataSetChanged();
    }

    /**
     * Hides the tip, grid and circle-hall button so only the topic list shows.
     */
    private void showMyCircleUI() {
        mListView.setVisibility(View.VISIBLE);
        mListView.getRefreshableView().setVisibility(View.VISIBLE);
        tips.setVisibility(View.GONE);
        pullToRefreshable.setVisibility(View.GONE);
        toCircleHall.setVisibility(View.GONE);
    }

    private void showRecommendateCircleUI() {
        mListView.setVisibility(View.GONE);
        // Builds "please click to login" text plus a clickable span over the first two characters
        // of the login string, followed by "!".
        if (userType != 1) {
            SpannableString loginText = new SpannableString(ResourceUtil.getString(R.string.circle_login_string));
            ClickableSpan onSpanClick = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#fa8c00"));
                    ds.setUnderlineText(false);
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    // Tapping the span opens the visitor login flow.
                    ActivitySkipUtils.customerLoginSkipVisitor(getActivity());
                }
            };
            loginText.setSpan(onSpanClick, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps the link from flashing a background when it is tapped.
            tips.setHighlightColor(Color.TRANSPARENT);
            tips.setText(ResourceUtil.getString(R.string.please_click_to_login));
            tips.append(loginText);
            tips.append("!");
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
            tips.setMovementMethod(LinkMovementMethod.getInstance());
            tips.setOnClickListener(this);
        }
        tips.setVisibility(View.VISIBLE);
        pullToRefreshable.setVisibility(View.VISIBLE);
        pullToRefreshable.getRefreshableView().setVisibility(View.VISIBLE);
        // The grid's search header is inflated once and starts invisible; the delayed task in
        // onMessageResponse reveals it after a first-page response.
        if (searchLayoutGrid == null) {
            searchLayoutGrid = (ViewGroup) inflate(R.layout.circle_search);
            searchLayoutGrid.setVisibility(View.INVISIBLE);
            searchLayoutGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ActivitySkipUtils.searchSkip(getActivity(), "group");
                }
            });
        }
        // For user types other than 1, initviews already placed searchLayoutList in the grid, so
        // the count is non-zero and searchLayoutGrid is not added as a second header.
        if (((HeaderGridView) pullToRefreshable.getRefreshableView()).getHeaderViewCount() <= 0)
            ((HeaderGridView) pullToRefreshable.getRefreshableView()).addHeaderView(searchLayoutGrid);
        toCircleHall.setVisibility(View.VISIBLE);
        rootView.setBackgroundResource(R.color.white);
        tips.setBackgroundResource(R.color.white);
        // Assumes the circle_search layout has at least one child.
        searchLayoutGrid.getChildAt(0).setBackgroundResource(R.drawable.circle_search_bg_n);
        pullToRefreshable.setBackgroundResource(R.color.white);
    }

    private void updateUi() {
        // Creates a fresh forum-row adapter on every successful my-circle response rather than
        // reusing the old one.
        setAdapter(listForum);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setAdapter(List<CircleForumResult> forumList) {
        rAdapter = new RecommendationCircleAdapter(getActivity(), forumList, dis_mode, this);
        // LinearLayout has no adapter support, so the observer rebuilds the row whenever this
        // adapter reports a data change.
        rAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                attachAdapter(llRecommCircle, rAdapter);
            }
        });
        // Fills the row once right away, because registering the observer alone draws nothing.
        attachAdapter(llRecommCircle, rAdapter);
    }

    /**
     * Inflates every item at once with no view recycling. Example: 5 forums plus the blank entry
     * produce 6 child views; each call removes the old children first so items are not duplicated.
     */
    private void attachAdapter(LinearLayout horizontalView, ListAdapter baseAdapter) {
        horizontalView.removeAllViews();
        int size = baseAdapter.getCount();
        for (int i = 0; i < size; i++) {
            horizontalView.addView(baseAdapter.getView(i, null, horizontalView));
        }
    }

    /**
     * Needs rootView to be inflated already; initContentView assigns it before calling here.
     */
    private void initviews() {
        headlistview = inflate(R.layout.circle_main_commend_head);
        hsv = (PaperHorizontalScrollView) headlistview.findViewById(R.id.hsv_recomm_item_circles);
        llRecommCircle = (LinearLayout) headlistview.findViewById(R.id.ll_main_recomm_item_circles);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.prlv_recomm_item_circle);
        searchLayoutList = (ViewGroup) inflate(R.layout.circle_search);
        pullToRefreshable = (PullToRefreshGridView) rootView.findViewById(R.id.recommend_prlv_more_circle);
        tips = (TextView) rootView.findViewById(R.id.tips_text);
        toCircleHall = (Button) rootView.findViewById(R.id.to_circle_hall);
        moreCircle = (TextView) headlistview.findViewById(R.id.tv_main_recomm_item_more);
        headLeftText = (TextView) headlistview.findViewById(R.id.tv_main_recomm_item_tips);
        lly_dots = (LinearLayout) headlistview.findViewById(R.id.circle_lly_dots);
        dots = new ArrayList<View>();
        dots.add(headlistview.findViewById(R.id.circle_v_dot0));
        dots.add(headlistview.findViewById(R.id.circle_v_dot1));
        // Where the search header goes is fixed when the view is created. Type 1 puts it in the
        // list, invisible until the first page returns; other types put it in the grid.
        if (UserInfo.getUserType() == 1) {
            searchLayoutList.setVisibility(View.INVISIBLE);
            mListView.getRefreshableView().addHeaderView(searchLayoutList);
        } else {
            ((HeaderGridView) pullToRefreshable.getRefreshableView()).addHeaderView(searchLayoutList);
        }
        mListView.getRefreshableView().setHeaderDividersEnabled(false);
        mListView.getRefreshableView().setFooterDividersEnabled(false);
        mListView.getRefreshableView().setFastScrollEnabled(false);
        pullToRefreshable.getRefreshableView().setFastScrollEnabled(false);
        // Topic adapter bound to listTopic, so the handlers only mutate the list and notify.
        adapter = new RecommendationAdapter(getActivity(), listTopic, getDayOrNight() ? "0" : "1");
        // Added after the search header, so the horizontal row sits below the search bar in the
        // list's header area.
        mListView.getRefreshableView().addHeaderView(headlistview);
    }

    private void setListeners() {
        mListView.setOnItemClickListener(this);
        // Pull-down reloads the first page of joined-circle data; pull-up requests the next page,
        // which the handler appends to listTopic.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                setUpdateTime();
                requestMyCircleData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                requestMyCircleData(false);
            }
        });
        moreCircle.setOnClickListener(this);
        toCircleHall.setOnClickListener(this);
        pullToRefreshable.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // The first two grid positions are skipped. Example: position 2 opens
                // cirmorelist[0]; positions below 2 or past the list end do nothing.
                position = position - 2;
                if (cirmorelist.size() > position && position >= 0) {
                    CircleMoreResult result = cirmorelist.get(position);
                    CircleContentActivity.skpiThis(getActivity(), result.getGid(), result.getName());
                }
            }
        });
        // At scrollX 0 the first dot is marked. When the row's right edge is in view the second is
        // marked. Example: row 1000 wide, viewport 600, scrollX 400 gives 1000 <= 1000, so the
        // second dot is marked. A row narrower than the viewport meets both tests, and the second
        // wins.
        hsv.setScrollViewListener(new PaperHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll() {
                if (hsv.getScrollX() == 0) {
                    dots.get(0).setBackgroundResource(R.drawable.circle_dog_exit);
                    dots.get(1).setBackgroundResource(R.drawable.circle_dog_normal);
                }
                if (llRecommCircle.getMeasuredWidth() <= hsv.getScrollX() + hsv.getWidth()) {
                    dots.get(0).setBackgroundResource(R.drawable.circle_dog_normal);
                    dots.get(1).setBackgroundResource(R.drawable.circle_dog_exit);
                }
            }
        });
        searchLayoutList.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Opens search scoped to "group".
                ActivitySkipUtils.searchSkip(getActivity(), "group");
            }
        });
    }

    /**
     * Night palette for the list, header and hall button, parallel to updateDayUI.
     */
    private void updateNightUI() {
        mListView.setBackgroundResource(R.color.night);
        mListView.getRefreshableView().setDivider(ResourceUtil.getResources().getDrawable(
                R.drawable.xinsheng_list_divider_n));
        mListView.getRefreshableView().setDividerHeight((int) ResourceUtil.getResources().getDimension(
                R.dimen.circle_item_margin_lr));
        headlistview.setBackgroundResource(R.color.xinsheng_list_divider_line_n);
        headLeftText.setTextColor(ResourceUtil.getResources().getColor(R.color.circle_theme_text_color_day));
        moreCircle.setTextColor(ResourceUtil.getResources().getColor(R.color.circle_theme_text_color_day));
        toCircleHall.setBackgroundResource(R.drawable.xinsheng_new_night_hollow);
    }

    /**
     * Day palette; initDayOrNight applies this one whatever the day flag is.
     */
    private void updateDayUI() {
        mListView.setBackgroundResource(R.color.white);
        mListView.getRefreshableView().setDivider(ResourceUtil.getResources().getDrawable(
                R.drawable.circle_list_divider));
        mListView.getRefreshableView().setDividerHeight((int) ResourceUtil.getResources().getDimension(
                R.dimen.circle_item_margin_lr));
        headlistview.setBackgroundResource(R.color.abs__background_holo_light);
        headLeftText.setTextColor(ResourceUtil.getResources().getColor(R.color.night));
        moreCircle.setTextColor(ResourceUtil.getResources().getColor(R.color.night));
        toCircleHall.setBackgroundResource(R.drawable.xinsheng_new_gray_hollow);
    }

    private void setUpdateTime() {
        String label = TimeUtils.getUpdateTime();
        // Updates the last-updated label on the pull-from-start header only.
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(ResourceUtil.getString(R.string.circle_label_update_time) + label);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // The first list positions belong to header rows (three for user type 1, two otherwise);
        // positions outside listTopic are ignored.
        int num = position - mListView.getRefreshableView().getHeaderViewsCount();
        if (num >= 0 && num < listTopic.size()) {
            CircleListResult result = listTopic.get(num);
            result.open(getActivity());
        }
    }

    private void setGridUpdateTime() {
        String label = TimeUtils.getUpdateTime();
        pullToRefreshable.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(ResourceUtil.getResources().getString(R.string.circle_label_update_time) + label);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            // Opens the full recommended-circles screen, passing this fragment's label as
            // "position".
            case R.id.tv_main_recomm_item_more:// 跳到更多圈子
                Intent intent = new Intent(getActivity(), CircleCommendActivity.class);
                intent.putExtra("position", CIRCLE_MAIN_FRAGMENT_LABEL);
                startActivity(intent);
                break;
            case R.id.to_circle_hall:
                // The hall button asks the container, by broadcast, to move to another page.
                Broadcast.FORWARD_PAGE.send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        Broadcast.unregisterReceiver(broadcast);
        super.onDestroy();
    }

    @Override
    public void onClick() {
        if (isAdded()) {
            boolean hasFromHotspot = getArgumentValues("hasFromHotspot", false);
            if (hasFromHotspot == false) {
                Broadcast.CIRCLE_CONTAINER_FORWARD.send("index", CIRCLE_MAIN_FRAGMENT_LABEL);
            } else {
                ActivitySkipUtils.circleSkip(getActivityZ(), CIRCLE_MAIN_FRAGMENT_LABEL);
            }
        }
    }

    /**
     * Both refresh indicators are stopped whichever request finished, since either list may be
     * mid-pull.
     */
    @Override
    public void onMessageResponse(String taskTag, String result, int resultCode) {
        if (isAdded()) {
            pullToRefreshable.onRefreshComplete();
            mListView.onRefreshComplete();
            headlistview.setVisibility(View.VISIBLE);
            try {
                JSONObject json = new JSONObject(result);
                // Both conditions are needed: code -400 while a network is available falls through
                // to the generic error branch instead.
                if (!NetUtils.isNetworkConnected(getActivity()) && json.optString("code", "-1").equals("-400")) {
                    zShowView.setStateNoNetwork();
                    clearData();
                    headlistview.setVisibility(View.INVISIBLE);
                    return;
                }
                // A missing code reads as "-1" and lands in the error branch, which clears every
                // adapter. A JSON parse failure shows the error state but keeps the loaded data.
                if (json.optString("code", "-1").equals("1")) {
                    if (taskTag.equals(requestMyCircleFlag)) {
                        doAfaterRequestSuccessedMyCircle(json);
                    } else if (taskTag.equals(requestRecommonFlag)) {
                        doAfaterRequestSuccessedRecommon(json);
                    }
                    // Set after the handler runs, so it replaces an empty state that the my-circle
                    // handler may have just set.
                    zShowView.setStateSuccess();
                } else {
                    zShowView.setStateError(ResourceUtil.getString(R.string.circle_no_exception));
                    clearData();
                }
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                zShowView.setStateError(ResourceUtil.getString(R.string.circle_no_exception));
            }
            // Runs after any page-1 response, including errors. Selecting the last header index
            // scrolls the search bar above it out of view until the user pulls down.
            if (pageNum == 1) {
                if (searchLayoutList.getVisibility() != View.VISIBLE) {
                    searchLayoutList.setVisibility(View.VISIBLE);
                }
                mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getHeaderViewsCount() - 1);
                // After 300 ms the grid's search header is revealed and the grid moves to position
                // 3.
                ContextManager.doSomeDelayedTime(new Runnable() {
                    @Override
                    public void run() {
                        if (searchLayoutGrid != null && searchLayoutGrid.getVisibility() != View.VISIBLE) {
                            searchLayoutGrid.setVisibility(View.VISIBLE);
                        }
                        pullToRefreshable.getRefreshableView().setSelection(3);
                    }
                }, 300L);
            }
        }
    }

    /**
     * Each adapter may not exist yet: rAdapter appears after the first successful my-circle
     * response, and cirmoreadapter only in recommendation mode.
     */
    private void clearData() {
        if (rAdapter != null)
            rAdapter.clearData();
        if (adapter != null)
            adapter.clearData();
        if (cirmoreadapter != null)
            cirmoreadapter.clearData();
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The inflated layout is wrapped in a ZShowView, and that wrapper's root is the view
        // handed back to the base fragment.
        rootView = (ViewGroup) inflate(R.layout.circle_fragment_item);
        initviews();
        zShowView = new ZShowView(getActivityZ(), rootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(false);
                // Retry reuses whatever pageNum currently holds, with the loading overlay shown.
                requestMyCircleData(true);
            }
        };
        return zShowView.getRootViewZshow();
    }

    @Override
    protected void initViewData() {
        // Binds the topic adapter before the first request so the response handler's notify has a
        // list to update.
        mListView.setAdapter(adapter);
        zShowView.setStateLoading(true);
        requestMyCircleData(true);
    }

    @Override
    protected void initViewListener() {
        setListeners();
    }

    @Override
    protected void initDayOrNight(boolean day, boolean isDayOrNightBroadcast) {
        // Recomputes the mode and pushes it into the adapters that exist; the grid adapter is only
        // notified.
        dis_mode = getDayOrNight() ? "0" : "1";
        adapter.setDisMode(dis_mode);
        updateDayUI();
        searchLayoutList.getChildAt(0).setBackgroundResource(R.drawable.circle_search_bg_n);
        if (cirmoreadapter != null)
            cirmoreadapter.notifyDataSetChanged();
        if (rAdapter != null)
            rAdapter.setDisMode(dis_mode);
        // searchLayoutGrid is non-null here because showRecommendate is set in the same branch
        // that calls showRecommendateCircleUI, which creates it.
        if (showRecommendate) {
            rootView.setBackgroundResource(R.color.white);
            tips.setBackgroundResource(R.color.white);
            searchLayoutGrid.getChildAt(0).setBackgroundResource(R.drawable.circle_search_bg_n);
            pullToRefreshable.setBackgroundResource(R.color.white);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws topic rows on return to the screen.
            adapter.notifyDataSetChanged();
        }
    }

    private class NickChangedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns to the joined-circle view, turns off pull-up, reveals the list search header
            // and scrolls past it. setRefreshing then triggers the list's pull-down listener,
            // which reloads page 1.
            showMyCircleUI();
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (searchLayoutList != null && (searchLayoutList.getVisibility() != View.VISIBLE))
                searchLayoutList.setVisibility(View.VISIBLE);
            mListView.getRefreshableView().setSelection(mListView.getRefreshableView().getHeaderViewsCount() - 1);
            mListView.setRefreshing(false);
        }
    }
}
