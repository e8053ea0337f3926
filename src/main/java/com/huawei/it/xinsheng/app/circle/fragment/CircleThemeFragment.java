/*
 * Loads a paged list of circle forum items for one group, plid and theme, and shows them in a
 * pull-to-refresh list. The fragment arguments hold the ids; initViewData reads them, builds the
 * request URL and starts the first load through a paging protocol whose callback feeds each page
 * into the shared lists. Tapping a row opens the matching item from lists. A REFRESH_HEADLINE
 * broadcast reloads the list, but only while the fragment is visible. The receiver is unregistered
 * in onDestroy, and loading stops in onDetach.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class CircleThemeFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {

    private String gid;
    private String plid;
    private String gName;
    private String mGener = "";
    private String mTheme = "0";
    /**
     * Holds items from every page loaded so far. It is cleared when page one arrives, and
     * onItemClick indexes into it by row position.
     */
    List<ListItemHolder.IListItemable> lists = new ArrayList<>();

    private PullListViewHolder<ListItemHolder.IListItemable> mListHolder;
    private Context mContext;
    private IProtPageAble<ForumItemWapperBean> mPageCacheNetProtocol;

    /**
     * The argument keys must match the ones initViewData reads back, and the gid and plid keys are
     * also read through getArgumentValues.
     */
    public static CircleThemeFragment newInstance(String gid, String plid, String gName, String theme) {
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putString("gName", gName);
        args.putString("theme", theme);
        args.putString("plid", plid);

        CircleThemeFragment fragment = new CircleThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mContext = getActivityZ();

        // Every row is built as a ListItemHolder, so the list shows only what ListItemHolder can
        // render.
        mListHolder = new PullListViewHolder<ListItemHolder.IListItemable>(mContext) {
            @Override
            protected BaseHolder<ListItemHolder.IListItemable> getHolder(int position) {
                return new ListItemHolder(mContext);
            }
        };

        return mListHolder.getRootView();
    }

    @Override
    protected void initViewData() {
        gName = getArguments().getString("gName");
        gid = getArguments().getString("gid");
        mTheme = getArguments().getString("theme");
        plid = getArguments().getString("plid");
        // Sets up the paging protocol before the URL and listener: the page size goes under the
        // query name "limit", and counting starts at page 1.
        mPageCacheNetProtocol = ProtocolEngine.get().getUnionPageCacheNetProtocol(mContext);
        mPageCacheNetProtocol.setPageLimitName("limit");
        mPageCacheNetProtocol.setPageStartPage(1);
        // gid and plid fall back to "" when absent. mGener is still at its initial "" here.
        mPageCacheNetProtocol.setReqUrl(CircleUrlSet.getCircleDataCommunication(getArgumentValues("gid", ""),
                getArgumentValues("plid", ""),mTheme,  0, mGener, "1")).setListener(new ZPageCallImpl<ForumItemWapperBean>(mContext, mPageCacheNetProtocol, ForumItemWapperBean.class, mListHolder, 2) {
            @Override
            public void onResponse(ForumItemWapperBean result, int page, int parasize, int maxpage) {
                super.onResponse(result, page, parasize, maxpage);
                // A first-page response means a fresh load or refresh, so old items are dropped.
                // For example, pages of 20 and then 20 give 40 rows, while a later refresh back to
                // page 1 leaves 20.
                if (isFirstPage()) {
                    lists.clear();
                }
                for (int i = 0; i < result.result.list.size(); i++) {
                    ForumItemWapperBean.CircleForumItemBean bean = result.result.list.get(i);
                    lists.add(bean);
                }
                // The full accumulated list is passed, not just the new page.
                mListHolder.setData(lists);
            }

            @Override
            protected int curDataSize(ForumItemWapperBean result, int page, int parasize, int maxpage) {
                // Tells the base paging callback how many items this response carried.
                return result.result.list.size();
            }

            @Override
            public void onErrorResponse(final int code, @NonNull String message) {
                super.onErrorResponse(code, message);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
            }
        });
        // Must run after setReqUrl and setListener, or the first page would have no URL or no
        // handler.
        mPageCacheNetProtocol.loadData();
    }

    @Override
    protected void initViewListener() {
        mListHolder.setOnItemClickListener(this);
        refreshHeadlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes only a fragment whose user-visible hint is true, so background tabs
                // ignore the broadcast.
                if (getUserVisibleHint()) {
                    mListHolder.setRefresh(true);
                }
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(refreshHeadlineReceiver);

    }

    /**
     * Walks up the parent chain until it reaches a CoordinatorLayout, then looks up its child
     * tagged "AppBarLayout". It returns null if no ancestor is a CoordinatorLayout.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }
        if ((view.getParent() != null) && ((view.getParent() instanceof View))) {
            return findAppbarLayout((View) view.getParent());
        }
        return null;
    }


    @Override
    protected void initDayOrNight(boolean isDay, boolean isFromBroadcast) {
        mListHolder.notifyDataSetChangedForce(isDay);
    }

    private BroadcastReceiver refreshHeadlineReceiver;

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // The cast holds because onResponse adds only CircleForumItemBean entries to lists.
        ForumItemWapperBean.CircleForumItemBean item = (ForumItemWapperBean.CircleForumItemBean) lists.get(position);
        item.open(getActivity(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only after initViewListener has run.
        if (refreshHeadlineReceiver != null) {
            Broadcast.unregisterReceiver(refreshHeadlineReceiver);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPageCacheNetProtocol != null) {
            mPageCacheNetProtocol.stopLoad();
        }
    }
}
