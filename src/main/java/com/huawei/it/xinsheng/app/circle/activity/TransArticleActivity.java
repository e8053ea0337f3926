/*
 * Shows a forward dialog with two pages, one for forwarding a thread to a forum and one for
 * forwarding it to a group. The thread id, source, group id and analytics token and tag are read
 * from the Intent before the base creation runs. Views are found in initContentView, the adapter
 * is attached in initViewData, and listeners are added in initViewListener. Confirm asks the
 * fragment on the current page to forward, passing "forum" for page 0 and "group" otherwise, and
 * its callback fires an analytics event. Day and night styling recolours every view, then
 * re-highlights the selected tab.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.fragment.TransArticleBaseFragment;
import com.huawei.it.xinsheng.app.circle.fragment.TransForumArticleFragment;
import com.huawei.it.xinsheng.app.circle.fragment.TransGroupArticleFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaEventListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

import z.td.component.utils.ResourceUtil;

/**
 * Project : xinsheng.
 * <p/>
 * Package : com.huawei.it.xinsheng.app.circle.activity
 * <p/>
 * 转发activity.
 */
public class TransArticleActivity extends AppBaseActivity implements
        View.OnClickListener {

    private ViewPager mViewPager;

    private CustomPagerSlidingTabScrip mPagerSlidingTabStrip;
    private Button btn_confirm;
    private Button btn_cancel;
    private LinearLayout out_llys;
    private LinearLayout btn_bottom;
    private View topLine;
    private View middleLine;

    private MinePagerAdapter adapter;
    private ArrayList<Fragment> mFragments;

    /**
     * Evaluated once when the class loads. Its two entries give both the page count and the tab
     * titles, so index 0 must stay the forum page and index 1 the group page, matching the order
     * in mFragments.
     */
    private static final String[] indicatorDatas = {ResourceUtil.getString(2131034657), ResourceUtil.getString(2131034967)};

    private String card_tid; //转发的id
    private String card_gid;
    private String card_from; //原始转发来源
    private int token;
    private int eventTagId;
    private int mode = 0;
    private String dis_mode;
    private int userId;
    private int userType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so any of these fields read during the base class's creation
        // are already set.
        getPostedDatas();//获取转发的id
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the child views do not consume closes the activity, such as a tap outside the
        // dialog content.
        this.finish();
        return true;
    }

    /**
     * 和外部交互
     * 获取转发的相关信息
     */
    private void getPostedDatas() {
        Intent intent = getIntent();
        card_tid = intent.getStringExtra("card_tid");
        card_gid = intent.getStringExtra("card_gid");
        card_from = intent.getStringExtra("card_from");
        // When the caller omits token or eventTagId, a fixed default is used; both values are
        // later passed to HwaManager.performEvent.
        token = intent.getIntExtra("token", 2131361827);
        eventTagId = intent.getIntExtra("eventTagId", 2131035431);
        // Captured once as "0" for day and "1" for night; onPageSelected reads this snapshot
        // rather than the isDay argument of initDayOrNight.
        dis_mode = ModeInfo.isDay() ?"0":"1";
        userId = UserInfo.getUserId();
        userType = UserInfo.getUserType();
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initViewData() {
        adapter = new MinePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    protected void initViewListener() {
        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerChangedListener());
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        if(!isDay){
            updateNightUI();
        }else {
            updateDayUI();
        }
    }

    //更新夜间模式UI
    private void updateNightUI(){
        mViewPager.setBackgroundResource(R.color.night);
        mPagerSlidingTabStrip.setBackgroundResource(R.color.night);
        mPagerSlidingTabStrip.setUnderlineColorResource(R.color.divider_line_night);
        mPagerSlidingTabStrip.setDividerColorResource(R.color.divider_line_night);
        mPagerSlidingTabStrip.setTextColorResource(2131230879);
        btn_confirm.setTextColor(getResources().getColor(2131230967));
        btn_cancel.setTextColor(getResources().getColor(2131230967));
        out_llys.setBackgroundResource(R.color.night);
        btn_bottom.setBackgroundResource(R.color.night);
        topLine.setBackgroundResource(2130837728);
        middleLine.setBackgroundResource(2130837728);
        // setTextColorResource above recolours every tab, so the selected tab's highlight has to
        // be reapplied afterwards.
        updateSelectedTabTextColor();
    }

    //更新日间模式UI
    private void updateDayUI(){
        mViewPager.setBackgroundResource(R.color.white);
        mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
        mPagerSlidingTabStrip.setUnderlineColorResource(2131230843);
        mPagerSlidingTabStrip.setDividerColorResource(2131230836);
        mPagerSlidingTabStrip.setTextColorResource(2131230940);
        btn_confirm.setTextColor(getResources().getColor(2131230732));
        btn_cancel.setTextColor(getResources().getColor(2131230732));
        topLine.setBackgroundResource(2131230843);
        middleLine.setBackgroundResource(2131230843);
        out_llys.setBackgroundResource(R.color.white);
        btn_bottom.setBackgroundResource(R.color.white);
        updateSelectedTabTextColor();
    }

    //更新tab选中是点颜色
    private void updateSelectedTabTextColor() {
        // This assumes the strip's first child is the LinearLayout of tabs and that each tab is a
        // TextView at its page index; for example, page 1 maps to child 1.
        LinearLayout tabContainer = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
        int currentPosition = mViewPager.getCurrentItem();
        TextView currentTab = (TextView) tabContainer.getChildAt(currentPosition);
        currentTab.setTextColor(getResources().getColorStateList(R.color.trans_tab_text_selected));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.trans_article_activity_layout;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // mViewPager设置缓存属性
        mViewPager.setOffscreenPageLimit(2);

        mPagerSlidingTabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
        btn_confirm=(Button) findViewById(R.id.btn_confirm);
        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        mPagerSlidingTabStrip.setShouldExpand(true);
        // Converts dp to pixels. At density 2.0, 7.5 gives 15 px and 16 gives 32 px; at density
        // 1.5, 7.5 gives 11.25, which the int cast truncates to 11.
        float dpr = getResources().getDisplayMetrics().density;
        mPagerSlidingTabStrip.setDividerPadding((int) (7.5 * dpr));
        LinearLayout ll = ((LinearLayout) mPagerSlidingTabStrip.getChildAt(0));
        ll.setPadding(0, (int) (7.5 * dpr), 0, (int) (7.5 * dpr));
        mPagerSlidingTabStrip.setTextColorResource(2131230940);
        mPagerSlidingTabStrip.setTextSize((int) (16 * dpr));
        mPagerSlidingTabStrip.setIndicatorHeight((int) (2 * dpr));
        out_llys = (LinearLayout)findViewById(R.id.out_llys);
        btn_bottom = (LinearLayout) findViewById(R.id.btn_bottom_lly);
        topLine = findViewById(R.id.btn_top_line);
        middleLine = findViewById(R.id.btn_middle_line);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                // The page that is showing decides the forward target.
                startTansArticleRequest(mViewPager.getCurrentItem());
                break;
            // This case only runs if this listener is attached to a view with that id.
            case R.id.base_actionBar_text:
                onBackPressed();
                break;
        }
    }

    /**
     * 转发
     *
     * @param currentItem 当前选中的位置
     */
    private void startTansArticleRequest(int currentItem) {
        // For a page already added, instantiateItem hands back its existing fragment, otherwise it
        // obtains one through getItem. The cast requires both page fragments to extend
        // TransArticleBaseFragment.
        TransArticleBaseFragment baseFragment = (TransArticleBaseFragment) (adapter.
                instantiateItem(mViewPager, currentItem));

        if(currentItem == 0){
            // Page 0 sends "forum" as the target type; any other page sends "group".
            baseFragment.requestTransArticle(card_tid, card_from, "forum",new HwaEventListener() {
                @Override
                public void onChangeData(String... expandData) {
                    // The fragment's callback data is passed through unchanged, together with the
                    // token, tag and group id taken from the Intent.
                    HwaManager.get().performEvent(token,eventTagId,card_gid,expandData);
                }
            });
        }else{
            baseFragment.requestTransArticle(card_tid, card_from, "group",new HwaEventListener() {
                @Override
                public void onChangeData(String... expandData) {
                    HwaManager.get().performEvent(token,eventTagId,card_gid,expandData);
                }
            });
        }
    }


    /**
     * viewPager滑动监听
     *
     */
    class PagerChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            LinearLayout tabContainer = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
            int currentPosition = mViewPager.getCurrentItem();
            // First resets all tabs to the colour for the saved day or night mode, then highlights
            // the tab at the current item.
            if("1".equals(dis_mode)){
                mPagerSlidingTabStrip.setTextColorResource(2131230879);
            }else {
                mPagerSlidingTabStrip.setTextColorResource(2131230894);
            }
            TextView currentTab = (TextView) tabContainer.getChildAt(currentPosition);

            currentTab.setTextColor(getResources().getColorStateList(R.color.trans_tab_text_selected));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }


    /**
     * viewPager填充
     *
     */
    class MinePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Built once in initViewData. It fills the activity's mFragments field, so getItem returns
         * these same two instances.
         */
        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
            // 填充适配器数据
            mFragments = new ArrayList<Fragment>();
            initFragmentData();
        }

        /**
         * 初始化Fragment数量
         *
         */
        private void initFragmentData() {

            mFragments.add(new TransForumArticleFragment());
            mFragments.add(new TransGroupArticleFragment());
        }

        @Override
        public int getCount() {
            // The count comes from the title array (2), not from mFragments, so the two must keep
            // the same length.
            return indicatorDatas.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the preconstructed instance instead of creating a new fragment, so the
            // fragment for a position stays the same.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return indicatorDatas[position];
        }

    }
}
