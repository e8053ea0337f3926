/*
 * Shows one circle's home page as a single pull-to-refresh list that mixes section blocks and item
 * rows. initContentView creates a PullListViewHolder whose row view is chosen by each entry's
 * holder type. initViewData loads the gid and plid passed to newInstance through a cached page
 * protocol, and each reply is stored and flattened by refreshView4Data into targetList, which is
 * then shown. Clicks read targetList by position, a REFRESH_HEADLINE broadcast refreshes the list
 * while the page is visible, and bindListView hands the ListView to a StickyLayout. The load is
 * stopped on detach and the receiver is unregistered on destroy.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleHomeBean;
import com.huawei.it.xinsheng.app.circle.holder.MyClassListHolder;
import com.huawei.it.xinsheng.app.circle.interfaces.IBindListable;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.app.circle.view.StickyLayout;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHeadItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemImgHolder;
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

/**
 * 描述: 圈子首页
 */

public class CircleHomeFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, IBindListable {

    /**
     * 列表
     */
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;

    /**
     * Created in initViewListener; onDestroy unregisters it only when it was created.
     */
    private BroadcastReceiver refreshHeadlineReceiver;

    /**
     * Latest page reply, stored by the page callback and read by refreshView4Data.
     */
    private CircleHomeBean.CircleHomeWapperBean circleHomeWapperBean;

    /**
     * 协议引擎封装的ZCache缓存接口
     */
    private IProtPageAble<CircleHomeBean.CircleHomeWapperBean> protocol;

    /**
     * Flattened rows in display order. onItemClick indexes it by position, so it must be the same
     * list given to pullListViewHolder.setData.
     */
    private List<ListHolder.IListHolderable> targetList;

    /**
     * Both arguments are read back in initViewData with "" as the default to build the request
     * URL.
     */
    public static CircleHomeFragment newInstance(String gid, String plid) {
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putString("plid", plid);
        CircleHomeFragment fragment = new CircleHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Holder types 1 to 6 each get their own row view. Any other value, including the 0 that
        // refreshView4Data gives to unrecognised sections, falls back to ListMulItemHolder.
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(getActivity()) {
            @Override
            protected int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                BaseHolder baseHolder = null;
                switch (getData().get(position).getHolderType()) {
                    case 1: // 头部
                        baseHolder = new ListHolder(mContext,
                                new ListHeadItemHolder(mContext));
                        break;
                    case 2: // 内容
                        baseHolder = new ListHolder(mContext,
                                new ListItemHolder2(mContext, new Attach7ImgListHodler(mContext)));
                        break;
                    case 3: // 辩论
                        baseHolder = new ListHolder(mContext,
                                new ListMulItemImgHolder(mContext, R.drawable.debate, false));
                        break;
                    case 4: // 观点
                        baseHolder = new ListHolder(mContext,
                                new ListMulItemImgHolder(mContext, R.drawable.big_v_view_point, true));
                        break;
                    case 5: // 讲台
                        baseHolder = new ListHolder(mContext,
                                new ListMulItemImgHolder(mContext, R.drawable.platform, true));
                        break;
                    case 6: // 课时
                        baseHolder = new ListHolder(mContext, new MyClassListHolder(mContext));
                        break;
                    default:
                        baseHolder = new ListHolder(mContext, new ListMulItemHolder(mContext));
                        break;
                }
                return baseHolder;
            }

            // Seven view types cover holder types 0 to 6. Android list adapters require every type
            // to be less than this count, so a new holder type needs this number raised.
            @Override
            protected int getHolderTypeCount() {
                return 7;
            }
        };
        pullListViewHolder.getAbsListView().setSelector(2131230965);

        return pullListViewHolder.getRootView();
    }

    protected void initViewData() {

        final FragmentActivity activity = getActivity();
        // The protocol is stored in a field so onDetach can stop a load that is still running.
        protocol = ProtocolEngine.get().getUnionPageCacheNetProtocol(activity);

        ZPageCallImpl<CircleHomeBean.CircleHomeWapperBean> zPageCall = new ZPageCallImpl<CircleHomeBean.CircleHomeWapperBean>(
                activity,
                protocol,
                CircleHomeBean.CircleHomeWapperBean.class,
                pullListViewHolder,
                2) {
            // The base handling runs first. The view is rebuilt only while the fragment is still
            // added, so late replies after removal are ignored.
            @Override
            public void onResponse(final CircleHomeBean.CircleHomeWapperBean response,
                                   int startP,
                                   int p,
                                   int limit) {
                super.onResponse(response, startP, p, limit);

                if (!isAdded()) {
                    return;
                }
                circleHomeWapperBean = response;
                refreshView4Data();

            }

            @Override
            protected int curDataSize(CircleHomeBean.CircleHomeWapperBean response, int startP, int p, int limit) {
                return response.result.size();
            }

        };
        protocol.setReqUrl(
                CircleUrlSet.getGroupHomeUrl(getArgumentValues("gid", ""), getArgumentValues("plid",
                        "")))
                .setListener(zPageCall).loadData();

    }

    /**
     * Rebuilds targetList from the latest reply only. Each section with a non-empty list gets a
     * block row: debate becomes 3, point becomes 4, bema becomes 5, and anything else becomes 0. A
     * "grade" section then adds one type-6 row, while any other section adds one type-2 row per
     * data item, each copying its head item's colour. For example, a debate section with 2 head
     * items of 3 items each yields one type-3 row followed by 6 type-2 rows. A grade section with
     * an empty list yields only the type-6 row.
     */
    private void refreshView4Data() {

        targetList = new ArrayList<>();
        for (CircleHomeBean circleHomeBean : circleHomeWapperBean.result) {
            if (!circleHomeBean.getList().isEmpty()) {
                if (circleHomeBean.getType().equals("debate")) {
                    targetList.add(ListHolder.createIListHoderable(3, circleHomeBean));
                } else if (circleHomeBean.getType().equals("point")) {
                    targetList.add(ListHolder.createIListHoderable(4, circleHomeBean));
                } else if (circleHomeBean.getType().equals("bema")) {
                    targetList.add(ListHolder.createIListHoderable(5, circleHomeBean));
                } else {
                    targetList.add(ListHolder.createIListHoderable(0, circleHomeBean));
                }
            }

            if (circleHomeBean.getType().equals("grade")) {
                //课时
                targetList.add(ListHolder.createIListHoderable(6, circleHomeBean));
            } else {
                for (CircleHomeBean.CircleHomeHeadItemBean circleHomeHeadItemBean : circleHomeBean.getList()) {
                    for (int i = 0; i < circleHomeHeadItemBean.getData().size(); i++) {
                        CircleHomeBean.CircleHomeItemBean circleHomeItemBean = circleHomeHeadItemBean.getData().get(i);
                        circleHomeItemBean.setColor(circleHomeHeadItemBean.getColor());
                        targetList.add(ListHolder.createIListHoderable(2,
                                circleHomeItemBean));
                    }
                }
            }
        }
        pullListViewHolder.setData(targetList);

    }

    /**
     * 找到AppbarLayout
     *
     * @param view
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        } else {
            return null;
        }
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // Passes the day flag on so every row redraws with the matching colours.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    protected void initViewListener() {
        pullListViewHolder.setOnItemClickListener(this);

        refreshHeadlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getUserVisibleHint()) {
                    pullListViewHolder.setRefresh(true);
                }
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(refreshHeadlineReceiver);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        switch (targetList.get(position).getHolderType()) {
            case 1:
                Broadcast.SEND_SKIP_FORUM.send();
                break;
            case 2:
                try {
                    CircleHomeBean.CircleHomeItemBean circleHomeItemBean = (CircleHomeBean.CircleHomeItemBean) targetList
                            .get(position)
                            .getHolderData();
                    XsPage.Companion.skip(getActivity(), circleHomeItemBean.getUrl());
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void bindListView(StickyLayout stickyLayout) {
        if (pullListViewHolder != null) {
            stickyLayout.setListView((ListView) pullListViewHolder.getAbsListView());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (protocol != null) {
            protocol.stopLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHeadlineReceiver != null) {
            Broadcast.unregisterReceiver(refreshHeadlineReceiver);
        }
    }
}
