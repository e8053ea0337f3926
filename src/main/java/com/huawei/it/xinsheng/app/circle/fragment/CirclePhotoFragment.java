/*
 * Shows a circle's photo albums as a paged pull-to-refresh list and opens the tapped album in a
 * new screen. newInstance stores gid, gName and plid as arguments. initViewData reads them, builds
 * the album request, and sets a page callback that keeps every loaded album in
 * circleAlbumWapperBean and rebuilds the rows from it after each page. A REFRESH_HEADLINE
 * broadcast receiver, registered in initViewListener and unregistered in onDestroy, refreshes the
 * list while the fragment is visible to the user. bindListView hands the inner ListView to a
 * StickyLayout.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.bean.CircleAlbumBean;
import com.huawei.it.xinsheng.app.circle.interfaces.IBindListable;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.app.circle.view.StickyLayout;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListAlbumItemHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * 圈子照片
 */
public class CirclePhotoFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, IBindListable {

    private PullListViewHolder<ListAlbumItemHolder.IListAlbumItemable> pullListViewHolder;
    private IProtPageAble<CircleAlbumBean.CircleAlbumWapperBean> unionPageNetProtocol;
    private BroadcastReceiver refreshHeadlineReceiver;
    private String gid;
    private String gName;
    private String plid;
    /**
     * Holds the first page's response with later pages' albums appended. Both the rows and the
     * click lookup read it, so a row's position equals its album's index here.
     */
    private CircleAlbumBean.CircleAlbumWapperBean circleAlbumWapperBean;

    public static CirclePhotoFragment newInstance(String gid, String gName, String plid) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("gName", gName);
        bundle.putString("plid", plid);
        CirclePhotoFragment fragment = new CirclePhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        pullListViewHolder = new PullListViewHolder<ListAlbumItemHolder.IListAlbumItemable>(getActivity()) {
            @Override
            protected BaseHolder<ListAlbumItemHolder.IListAlbumItemable> getHolder(int position) {
                // Every row uses the same album holder, so no holder-type mapping is needed.
                return new ListAlbumItemHolder(mContext);
            }

        };
        return pullListViewHolder.getRootView();
    }

    @Override
    protected void initViewListener() {
        pullListViewHolder.setOnItemClickListener(this);
        refreshHeadlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a fragment currently visible to the user reloads, so hidden fragments that
                // receive the same broadcast stay as they are.
                if (getUserVisibleHint()) {
                    pullListViewHolder.setRefresh(true);
                }
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(refreshHeadlineReceiver);
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isUserClickTriggered) {
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    protected void initViewData() {
        gid = getArgumentValues("gid", "");
        gName = getArgumentValues("gName", "");
        plid = getArgumentValues("plid", "");
        // The page size goes out as "limit" and pages start at 1. Unlike the topic list, this
        // protocol has no cache.
        unionPageNetProtocol = ProtocolEngine.get().getUnionPageNetProtocol(getActivity());
        unionPageNetProtocol.setReqUrl(CircleUrlSet.getCircleAlbumUrl(gid, plid)).setPageLimitName("limit").setPageStartPage(1).setListener(new ZPageCallImpl<CircleAlbumBean.CircleAlbumWapperBean>(getActivity(), unionPageNetProtocol, CircleAlbumBean.CircleAlbumWapperBean.class, pullListViewHolder, 2) {
            @Override
            protected int curDataSize(CircleAlbumBean.CircleAlbumWapperBean result, int requestPage, int responseCode, int limit) {
                // Page size for the callback is the number of albums in this page.
                return result.result.size();
            }

            @Override
            public void onResponse(CircleAlbumBean.CircleAlbumWapperBean result, int cacheCode, int requestPage, int responseCode) {
                super.onResponse(result, cacheCode, requestPage, responseCode);
                if (isAdded()) {
                    // The first page replaces the stored response, which drops albums from before
                    // a refresh. Later pages append to the stored list.
                    if (isFirstPage()) {
                        circleAlbumWapperBean = result;
                    } else {
                        circleAlbumWapperBean.result.addAll(result.result);
                    }
                    refreshView4Data();
                }
            }
        }).loadData();
    }

    private void refreshView4Data() {
        // The rows are rebuilt from all stored albums on every page. Each CircleAlbumBean serves
        // directly as its row's data.
        List<ListAlbumItemHolder.IListAlbumItemable> targetList = new ArrayList<>();
        for (CircleAlbumBean circleAlbumBean : circleAlbumWapperBean.result) {
            targetList.add(circleAlbumBean);
        }
        pullListViewHolder.setData(targetList);
    }


    /**
     * Walks up the parent chain until it reaches a CoordinatorLayout, then looks inside it for the
     * view tagged "AppBarLayout". It returns null when the root is reached without finding a
     * CoordinatorLayout.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else {
            if (view.getParent() != null && view.getParent() instanceof View) {
                return findAppbarLayout((View) view.getParent());
            } else {
                return null;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // position indexes the stored album list directly.
        CircleAlbumBean circleAlbumBean = circleAlbumWapperBean.result.get(position);
        String albumName = circleAlbumBean.getName();
        String albumid = circleAlbumBean.getId();
        String albumcover = circleAlbumBean.getCoverImage();
        Intent intent = ActivitySkipUtils.getCircleImageListTwoIntent(getActivity());
        intent.putExtra("gid", gid);
        intent.putExtra("gName", gName);
        intent.putExtra("albumname", albumName);
        intent.putExtra("albumcover", albumcover);
        intent.putExtra("albumId", albumid);
        // The join flag and the permission list both come from the circle info cached in
        // CircleInfoManager under gid.
        boolean isJoincircle = CircleInfoManager.get().getCircleInfo(gid).getResult().getInfo().isJoinCircle();
        intent.putExtra("isjoin", isJoincircle);
        intent.putExtra("hide", circleAlbumBean.getHide());
        // The cast selects the Serializable overload of putExtra. It fails at runtime if the
        // permission list is not serializable.
        intent.putExtra("listPopedom", (Serializable) CircleInfoManager.get().getCircleInfo(gid).getResult().getPopedoms());
        startActivity(intent);
    }


    @Override
    public void bindListView(StickyLayout stickyLayout) {
        // The holder is created in initContentView; before that nothing is bound.
        if (pullListViewHolder != null) {
            stickyLayout.setListView((ListView) pullListViewHolder.getAbsListView());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any loading in progress once the fragment leaves its activity.
        if (unionPageNetProtocol != null) {
            unionPageNetProtocol.stopLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViewListener registered the
        // receiver.
        if (refreshHeadlineReceiver != null) {
            Broadcast.unregisterReceiver(refreshHeadlineReceiver);
        }
    }


}
