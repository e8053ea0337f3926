/*
 * Hosts a two-page ViewPager with an indicator: the main circle page and the recommended circles
 * page. ViewPagerAdapter creates each page. The "circle_container_forward" receiver, registered in
 * initContentView, moves the pager to its "index" extra, and the FORWARD_PAGE receiver, registered
 * in initViewListener, moves it to index 2. Both are unregistered in onDestroy. flag records
 * whether the user is dragging between pages.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.XsIndicatorFontSizeItemView;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.XsViewpagerIndicator;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

/**
 * 圈子容器页
 */
public class CircleContainerFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * The tab titles. Their count also sets the number of pages, which is 2.
     */
    private final String[] items = {ResourceUtil.getString(2131035161), ResourceUtil.getString(R.string.tag_main_circle_hall)};
    private ViewPager mViewPager;
    private XsViewpagerIndicator mViewPagerIndicator;
    private ViewPagerAdapter mAdapter;
    private View MainCircleView;
    private int flag = 2;
    private BroadcastReceiver forwardPagerReceiver;
    private BroadcastReceiver containerForwardReceiver;

    @SuppressLint("RestrictedApi")
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        MainCircleView = inflate(R.layout.circle_main_container_layout);
        mViewPagerIndicator = (XsViewpagerIndicator) MainCircleView.findViewById(R.id.vp_circle_main_indicator);
        MainCircleView.findViewById(R.id.empty).setVisibility(View.GONE);
        MainCircleView.findViewById(R.id.linearLayout).setVisibility(View.GONE);
        mViewPager = (ViewPager) MainCircleView.findViewById(R.id.vp_circle_main_container);

        mViewPagerIndicator.setIndicatorAndItemView(items, XsIndicatorFontSizeItemView.class);
        mViewPagerIndicator.setViewPager(mViewPager);
        // Moves the pager to the intent's "index" extra, or 0 if it is absent. ViewPager clamps a
        // value past the end, so index 2 lands on page 1.
        Broadcast.registerReceiver(containerForwardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(intent.getIntExtra("index", 0));
                }
            }
        }, "circle_container_forward");
        // A limit of 2 keeps both pages alive, since there are only two.
        mViewPager.setOffscreenPageLimit(2);
        return MainCircleView;
    }

    @Override
    protected void initViewListener() {
        mViewPagerIndicator.setOnPageChangeListener(this);
        forwardPagerReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Jumps without animation. Index 2 is clamped to the last page.
                mViewPager.setCurrentItem(2, false);
            }
        };
        Broadcast.FORWARD_PAGE.registerReceiver(forwardPagerReceiver);
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {

    }

    @Override
    protected void initViewData() {
        // The child fragment manager keeps the pages nested inside this fragment.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The starting page comes from the "index" argument, with 0 as the default.
        mViewPager.setCurrentItem(getArgumentValues("index", 0));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // flag is 1 while the user drags and returns to 2 once a page is selected.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
            flag = 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcast.unregisterReceiver(forwardPagerReceiver);
        Broadcast.unregisterReceiver(containerForwardReceiver);
    }

    @Override
    public void onPageSelected(int position) {
        flag = 2;
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment. Positions other than 0 and 1 return null, but
            // getCount never reaches them.
            Fragment fragment = null;
            switch (position) {
                case 0://主页圈子
                    fragment = new CircleMainFragment();
                    break;
                case 1://圈子广场
                    fragment = CircleRecommendFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return items.length;
        }
    }
}
