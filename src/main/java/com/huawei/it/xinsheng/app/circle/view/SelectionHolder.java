/*
 * Builds a bar with two text triggers; the first opens a type popup and the second a sort popup,
 * both anchored to the bar's root view. Choices made in either popup update the trigger's label
 * and are forwarded to the OnRefreshListener, which must be set before any choice is made.
 * initView creates the popups, so it must run before setForumData or setFilterData. Opening a
 * popup first scrolls the card container to the top when it is not already there. Each popup's
 * switching flag, raised on dismissal, decides whether a tap on a trigger toggles the popup or
 * only opens it.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.interfaces.ICardPannelContainer;
import com.huawei.it.xinsheng.app.circle.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.app.circle.interfaces.OnSortListener;
import com.huawei.it.xinsheng.app.circle.interfaces.OnTypeListener;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ResourceUtil;

public class SelectionHolder extends BoxBaseHolder implements View.OnClickListener {
    private View mRootView;
    private TextView tv_selection_one;
    private TextView tv_selection_two;
    private ListPopupWindow typePopupWindow;
    private ListPopupWindow sortPopupWindow;
    private OnRefreshListener mListener;
    private ICardPannelContainer mICardPannelContainer;
    private boolean isSingleType;

    public SelectionHolder(Context context, ICardPannelContainer iCardPannelContainer,boolean isSingleType) {
        super(context);
        mICardPannelContainer = iCardPannelContainer;
        this.isSingleType = isSingleType;
    }

    /**
     * Each popup is created once; the null checks keep a repeated initView from replacing windows
     * that already hold data.
     */
    private void createWindow() {
        if (typePopupWindow == null) {
            typePopupWindow = new ListPopupWindow(mContext, mRootView, new OnTypeListener() {
                @Override
                public void refresh(int themeId, String title) {
                    // The int theme id is turned back into a string before it reaches the
                    // listener.
                    mListener.refreshThemeId("" + themeId, title);
                    tv_selection_one.setText(title);
                }
            });
        }
        if (sortPopupWindow == null) {
            sortPopupWindow = new ListPopupWindow(mContext, mRootView, new OnSortListener() {
                @Override
                public void onSort(String order, String sort) {
                    // The sort popup passes an entry's id as order and its name as sort, so with
                    // setFilterData order is one of "1" to "4".
                    tv_selection_two.setText(ResourceUtil.getString(2131035049, sort));
                    mListener.onSort(order, sort);
                }
            });
        }
    }

    /**
     * Converts each forum theme bean into a ThemeResult with its id as a string; an empty list
     * gives an empty grid.
     */
    public void setForumData(List<ForumItemWapperBean.circleForumItemThemeBean> list) {
        List<ThemeResult> themeResults = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ForumItemWapperBean.circleForumItemThemeBean forumItemThemeBean = list.get(i);
            ThemeResult result = new ThemeResult();
            result.setThemeId(forumItemThemeBean.getId() + "");
            result.setThemeName(forumItemThemeBean.getName());
            themeResults.add(result);
        }
        typePopupWindow.setData(themeResults);
    }

    /**
     * Fills the sort popup with four fixed entries with ids "1" to "4" and shows the second
     * trigger; its starting label uses the first entry's name, which matches the popup's initial
     * focus position of 0.
     */
    public void setFilterData() {
        List<ThemeResult> filterData = new ArrayList<>();
        filterData.add(new ThemeResult(ResourceUtil.getString(2131035084), "1"));
        filterData.add(new ThemeResult(ResourceUtil.getString(2131035082), "2"));
        filterData.add(new ThemeResult(ResourceUtil.getString(2131035083), "3"));
        filterData.add(new ThemeResult(ResourceUtil.getString(2131035085), "4"));
        tv_selection_two.setVisibility(View.VISIBLE);
        sortPopupWindow.setData(filterData);
        tv_selection_two.setText(ResourceUtil.getString(2131035049, ResourceUtil.getString(2131035084)));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mListener = onRefreshListener;
    }

    protected View initView() {

        mRootView = inflate(R.layout.layout_circle_selection_view);
        tv_selection_one = (TextView) mRootView.findViewById(R.id.tv_selection_one);
        tv_selection_two = (TextView) mRootView.findViewById(R.id.tv_selection_two);
        createWindow();
        setMode();
        return mRootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_selection_one.setOnClickListener(this);
        tv_selection_two.setOnClickListener(this);
    }

    public void setMode() {
        if (ModeInfo.isDay()) {
            // In day mode the bar's background depends on isSingleType; night mode uses a single
            // colour for both cases.
            mRootView.setBackgroundColor(Color.parseColor(isSingleType ? "#ffffff" : "#f2f2f2"));
            tv_selection_one.setTextColor(ResourceUtil.getColor(2131230953));
            tv_selection_two.setTextColor(ResourceUtil.getColor(2131230953));
        } else {
            mRootView.setBackgroundColor(Color.parseColor("#222222"));
            tv_selection_one.setTextColor(ResourceUtil.getColor(2131230918));
            tv_selection_two.setTextColor(ResourceUtil.getColor(2131230918));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // With the switching flag raised, the tap clears it and toggles the popup: it dismisses if
        // showing and shows otherwise. With the flag clear, the tap only opens a popup that is not
        // showing. The flag is false at first, so the first tap opens the popup.
        switch (view.getId()) {
            case R.id.tv_selection_one:
                if (typePopupWindow.isSwitching()) {
                    typePopupWindow.setSwitching(false);
                    if (typePopupWindow.isShowing()) {
                        typePopupWindow.dismiss();
                    } else {
                        show(tv_selection_one, typePopupWindow);
                    }
                } else {
                    if (!typePopupWindow.isShowing()) {
                        show(tv_selection_one, typePopupWindow);
                    }
                }
                break;
            case R.id.tv_selection_two:
                if (sortPopupWindow.isSwitching()) {
                    sortPopupWindow.setSwitching(false);
                    if (sortPopupWindow.isShowing()) {
                        sortPopupWindow.dismiss();
                    } else {
                        show(tv_selection_two, sortPopupWindow);
                    }
                } else {
                    if (!sortPopupWindow.isShowing()) {
                        show(tv_selection_two, sortPopupWindow);
                    }
                }
                break;
        }
    }

    /**
     * When the container is not at the top, it scrolls there and shows the popup 400 ms later, so
     * the anchor position the popup measures for its height is read after the scroll.
     */
    private void show(final TextView text, final ListPopupWindow popupWindow) {
        if (mICardPannelContainer.isTop()) {
            showMenuPop(text, popupWindow);
        } else {
            mICardPannelContainer.smoothScrollTop();
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMenuPop(text, popupWindow);
                }
            }, 400);
        }
    }

    /**
     * Shows the popup and then gives the trigger its highlighted colour and arrow drawable; the
     * popup's onDismiss restores the normal colour and arrow.
     */
    private void showMenuPop(TextView text, ListPopupWindow popupWindow) {
        text.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? 2131230953 : 2131230954));
        popupWindow.showAtBottom(text);
        popupWindow.setMode();
        text.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? 2131230785 : 2131230786));
        Drawable rightmenu = ResourceUtil.getDrawable(ModeInfo.isDay() ? 2130837961 : 2130837962);
        text.setCompoundDrawablesWithIntrinsicBounds(null, null, rightmenu, null);
    }

    /**
     * Forwards only to the type popup, and only once it has been created.
     */
    public void onConfigurationChanged() {
        if (typePopupWindow != null) {
            typePopupWindow.onConfigurationChanged();
        }
    }
}
