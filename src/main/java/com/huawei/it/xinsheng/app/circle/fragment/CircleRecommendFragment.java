/*
 * Shows circle categories as tabs, each tab holding one circle list fragment, with a sliding tab
 * strip above a view pager. initContentView builds the action bar, the tab strip, the pager holder
 * and a ZShowView wrapper. initViewData and initViewListener use the fields it sets, so it must
 * run before them. initViewData requests the category list and shows loading, error or no-network
 * states through izShowable. On success, an "all circles" entry with id "0" is put first and
 * refreshView4Data installs a pager adapter that reads circleListResult at call time.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.IZShowable;
import z.td.component.holder.base.ZShowView;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TdZ;
import z.td.component.view.CustomPagerSlidingTabScrip;

/**
 * The tab strip, the pager holder, the state wrapper and circleListResult are shared between view
 * setup, the request callback and the page-change callbacks.
 */
public class CircleRecommendFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener{
    private FragmentViewPagerHolder mViewPagerHolder;
    private Activity context;
    private CustomPagerSlidingTabScrip tabScrip;
    private IZShowable izShowable;
    /**
     * Replaced by the whole response on success. The pager adapter and onPageSelected both index
     * its cateList.
     */
    private CircleListResultObject circleListResult = new CircleListResultObject();

    private View rootView;
    private XsActionBarHolder xsActionBarHolder;

    public static void skipThis(Context context) {
        // Opens this fragment in a host activity with null arguments.
        ActivitySkipUtils.appFragmentActivitySkip(context, CircleRecommendFragment.class.getName(), null);
    }

    /**
     * The bundle is empty, so no "hideActionBar" key is set.
     */
    public static CircleRecommendFragment newInstance(){
        CircleRecommendFragment fragment=new CircleRecommendFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate. The pager holder, ZShowView, the request and the back
        // and search handlers all use this activity.
        context = getActivityZ();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initContentView(Bundle bundle) {
        // Defaults to false, so the title container is shown unless a caller passes true.
        final Boolean hideActionBar = getArgumentValues("hideActionBar",false);
        rootView= inflate(R.layout.fragment_circle_recommend);
        FrameLayout fl_contain_title = (FrameLayout) rootView.findViewById(R.id.fl_contain_title);
        xsActionBarHolder = new XsActionBarHolder(this);
        xsActionBarHolder.addSelf2View(fl_contain_title);
        fl_contain_title.setVisibility(hideActionBar?View.GONE:View.VISIBLE);
        // Stretches the title to the container's full height.
        ViewGroup.LayoutParams layoutParams = xsActionBarHolder.title.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        xsActionBarHolder.title.setLayoutParams(layoutParams);
        FrameLayout tabIndicator = (FrameLayout) rootView.findViewById(R.id.tabIndicator);
        CustomPagerSlidingTabScripHolder scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(tabIndicator);
        tabScrip=scripHolder.getTabScrip();
        scripHolder.setTabTextColorNight(Color.parseColor("#666666"));
        // Non-expanding tabs keep their natural widths. Selected and unselected text use the same
        // 14dp size, so selecting a tab changes only its colour.
        tabScrip.setShouldExpand(false);
        tabScrip.setTextSize(ResourceUtil.dip2px(14));
        tabScrip.setTextSizeSelect(ResourceUtil.dip2px(14));
        tabScrip.setIndicatorHeight(ResourceUtil.dip2px(3));
        tabScrip.setIndicatorColor(Color.parseColor("#ff8000"));
        tabScrip.setTextColor(Color.parseColor("#FF7E7B76"));
        tabScrip.setTabTextColorSelect(Color.parseColor("#333333"));

        FrameLayout contain = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        mViewPagerHolder=new FragmentViewPagerHolder(context);
        contain.addView(mViewPagerHolder.getRootView());
        // One page on each side of the current tab stays alive in the pager.
        mViewPagerHolder.getViewPager().setOffscreenPageLimit(1);
        // Wraps rootView so loading, error and no-network states can be drawn over it. A retry
        // re-issues the whole category request.
        izShowable = new ZShowView(context, rootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                initViewData();
            }
        };
        xsActionBarHolder.setTitle(R.string.tag_main_circle_hall);
        // Sets the host activity's title as well as the action bar title.
        getActivity().setTitle(R.string.tag_main_circle_hall);
        // The wrapper's root is returned, not rootView, so the state views enclose the content.
        return izShowable.getRootViewZshow();
    }

    @Override
    protected void initViewData() {
        // Theme id "-1", type 1 fetches the category list used for the tabs.
        String url = CircleUrlSet.getCircleRecommendUrl("-1",1);
        Requester.req(context, url, CircleListResultObject.class, new ZBaseCallImpl<CircleListResultObject>(CircleListResultObject.class) {
                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        izShowable.setStateLoading(true);
                    }

                    @Override
                    public void onResponseClass(@NonNull CircleListResultObject response) {
                        super.onResponseClass(response);
                        // A response that arrives after the fragment is detached is dropped, so
                        // getChildFragmentManager is never reached on a detached fragment.
                        if (isAdded()) {
                            circleListResult = response;
                            BaseDataBean cate = new BaseDataBean();
                            cate.setId("0");
                            cate.setName(ResourceUtil.getString(R.string.all_circle));
                            // Mutates the response list itself, since circleListResult is the response. Id
                            // "0" matches CircleRecommendListFragment's default themeId, and the
                            // list always has at least this entry.
                            circleListResult.cateList.add(0,cate);
                            // The adapter is built only after the "all" entry is inserted, so tab
                            // 0 is always "all circles".
                            refreshView4Data();
                            izShowable.setStateSuccess();
                        }
                    }
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        // Shows the no-network state when there is no connection; otherwise it
                        // shows the server message.
                        if (TdZ.isNetworkConnected()) {
                            izShowable.setStateError(msg);
                        } else {
                            izShowable.setStateNoNetwork();
                        }
                    }
                }
        );
    }

    private void refreshView4Data() {
        // The adapter reads the circleListResult field at call time, not a copy, so replacing
        // circleListResult later changes what existing tabs return.
        IAdapter<Fragment> adpter = new IAdapter<Fragment>() {
            @Override
            public Fragment getItem(int position) {
                return CircleRecommendListFragment.newInstance(circleListResult.cateList.get(position).getId(),1);
            }

            @Override
            public int getSize() {
                return circleListResult.cateList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return circleListResult.cateList.get(position).getName();
            }
        };
        // The child fragment manager nests each list fragment under this fragment.
        mViewPagerHolder.setFragmentAdapter(getChildFragmentManager(), adpter);
        tabScrip.setViewPager(mViewPagerHolder.getViewPager());
        // Applies the selected colour to the first tab directly, without waiting for a page change
        // event.
        onPageSelected(0);
    }

    @Override
    protected void initViewListener() {
        // Page changes are received through the tab strip, not directly from the pager.
        tabScrip.setOnPageChangeListener(this);
        xsActionBarHolder.listenBackBtn(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Back closes the whole host activity.
                context.finish();
            }
        });
        xsActionBarHolder.listenRightBtn2(new View.OnClickListener() { //点击搜索按钮
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Opens search with the "group" scope.
                ActivitySkipUtils.searchSkip(context, "group");
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setTabSelectedColor(position);

        String cateId =  circleListResult.cateList.get(position).getId();
    }

    @Override
    protected void performPv(){

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // Both modes set the same white backgrounds and search icon. Only the action bar receives
        // isDay in a way that can vary its look.
        tabScrip.setIndicatorHeight(ResourceUtil.dip2px(3));
        tabScrip.setUnderlineHeight(1);
        rootView.setBackgroundResource(R.color.white);
        xsActionBarHolder.setRightBtn2Bg(R.drawable.title_bar_ic_search_selector);
        changeTabsAttribute(isDay);
        xsActionBarHolder.initActionBarView(isDay);
    }

    /** 改变Tab的背景和颜色 */
    private void changeTabsAttribute(boolean isDay) {
        // Applies the same resources whatever isDay is.
        tabScrip.setBackgroundResource(R.color.white);
        tabScrip.setTextColorResource(R.color.menu_item_title_select);
        tabScrip.setUnderlineColorResource(R.color.bottom_divider_line);
        tabScrip.setIndicatorColorResource(R.color.order_line);
    }

    /**改变选中tab的颜色*/
    private void setTabSelectedColor(int position) {
        // First resets every tab to the normal colour, then recolours only the tab at position.
        tabScrip.setTextColorResource(getDayOrNight() ? R.color.menu_item_title_select : R.color.menu_item_title_select_night);
        // 找到tabView直接改变颜色，不要做额外的动作
        LinearLayout tabContainer = ((LinearLayout) tabScrip.getChildAt(0));
        View tabView = tabContainer.getChildAt(position);
        if (tabView instanceof TextView) {
            ((TextView)tabView).setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? R.color.tabHostColorS : R.color.tabHostColorS_night));
        }
    }
}
