/*
 * Shows one category's circles as a paged pull list with a join button on each row. initViewData
 * requests pages for themeId and type. The first page replaces circleListResult and later pages
 * are appended to it, then refreshView4Data rebuilds targetList and hands it to the list holder. A
 * tap on a row's button goes to onHolderViewHandle, which sends a join request, updates the bean's
 * joinType and member count, redraws, and broadcasts the change when status is "1". A receiver for
 * join/quit broadcasts reloads the list unless the broadcast came from this page. The receiver is
 * registered in initViewListener and unregistered in onDestroyView, and the pending load is
 * stopped in onDetach.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListItemBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListResultObject;
import com.huawei.it.xinsheng.lib.publics.cirle.holder.CircleListItemHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.listener.IHolderViewHandler;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IPerformPull;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class CircleRecommendListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener,
        IHolderViewHandler<CircleListItemHolder.ICircleListItemable> {
    private IProtPageAble<CircleListResultObject> protocol;
    /**
     * Theme "0" and type 1 are used when no arguments are given; "0" is the id the parent gives
     * its "all circles" tab.
     */
    private String themeId = "0";
    private int type = 1;
    private CircleListResultObject circleListResult = new CircleListResultObject();

    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    private List<ListHolder.IListHolderable> targetList;
    private BroadcastReceiver joinInOutReceiver;
    private boolean sendBroadcastFlag;//本页发出加入广播后置位，收到自己的广播时不再刷新
    private Context mContext;

    public CircleRecommendListFragment() {}

    public static CircleRecommendListFragment newInstance(String themeId,int typeId) {
        CircleRecommendListFragment fragment = new CircleRecommendListFragment();
        Bundle args = new Bundle();
        args.putString("themeId", themeId);
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing keys fall back to the same defaults as the fields.
            themeId = getArguments().getString("themeId","0");
            type = getArguments().getInt("typeId",1);
        }
        // Captured before super.onCreate, because holders, requests and navigation all use this
        // activity.
        mContext = getActivityZ();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewListener() {
        pullListViewHolder.setOnItemClickListener(this);
        // The null check prevents a second registration while a receiver is still held.
        // onDestroyView clears it, so a new view registers again.
        if (joinInOutReceiver == null) {
            // 注册广播，监听加入/退出 群事件
            rigsterBroadCastReceiver();
        }
    }

    @Override
    protected View initContentView(Bundle bundle) {
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(getActivity()) {
            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                ListHolder holder;
                switch (getHolderType(position)) {
                    case 1:
                        CircleListItemHolder itemHolder = new CircleListItemHolder(mContext);
                        itemHolder.setHolderViewHandler(CircleRecommendListFragment.this);
                        holder = new ListHolder(mContext, itemHolder);
                        break;
                    default:
                        holder = new ListHolder(mContext, new LineHolder(mContext));
                        break;
                }
                return holder;
            }

            @Override
            protected int getHolderType(int position) {
                // The row type comes from each data item. refreshView4Data creates only type 1
                // items.
                return getData().get(position).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                return 2;
            }
        };
        // A transparent selector removes the pressed highlight from rows.
        pullListViewHolder.getAbsListView().setSelector(R.color.Transparent);
        return pullListViewHolder.getRootView();
    }

    @Override
    protected void initViewData() {
        protocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        ZPageCallImpl<CircleListResultObject> zPageCall = new ZPageCallImpl<CircleListResultObject>(mContext, protocol,
                CircleListResultObject.class,pullListViewHolder,2) {
            @Override
            protected int curDataSize(CircleListResultObject response, int startP, int p, int limit) {
                // Reports how many circles this page brought, counted from response.result.
                return response.result.size();
            }

            @Override
            public void onResponse(CircleListResultObject response, int startP, int p, int limit) {
                super.onResponse(response, startP, p, limit);
                if (isAdded()) {
                    // For example, a first page of 20 replaces the data, and a second page of 20
                    // makes 40 items.
                    if (isFirstPage()) {
                        circleListResult = response;
                    } else {
                        circleListResult.result.addAll(response.result);
                    }
                    refreshView4Data();
                }
            }

            @Override
            public void onErrorResponse(@NonNull String errorMsg) {
                super.onErrorResponse(errorMsg);
            }
        }.setIPerformPull(new IPerformPull() {
            @Override
            public boolean onPull(int pullMode) {
                return false;
            }
        });
        // Pages start at 1, and the page-size parameter is sent as "limit".
        protocol.setReqUrl(CircleUrlSet.getCircleRecommendUrl(themeId,type))
                .setListener(zPageCall)
                .setPageStartPage(1)
                .setPageLimitName("limit")
                .loadData();
    }

    private void refreshView4Data() {
        // Rebuilt from circleListResult on every refresh. onItemClick indexes this list, so it must stay in
        // step with the data given to the holder. It is null until the first page arrives.
        targetList = new ArrayList<>();
        // Every circle becomes a type 1 row. Each bean gets its index and the total, so for 3
        // items the calls are (0,3), (1,3) and (2,3).
        for (int i = 0; i < circleListResult.result.size(); i++) {
            CircleListItemBean itemBean = circleListResult.result.get(i);
            itemBean.rightViewType = 1;// 明确指定右侧按钮类型

            itemBean.setPosition7Count(i,circleListResult.result.size());
            targetList.add(ListHolder.createIListHoderable(1, itemBean));
        }
        pullListViewHolder.setData(targetList);
    }

    /**
     * 注册广播，监听加入/退出圈子事件，收到时重新加载列表
     */

    private void rigsterBroadCastReceiver() {
        // Listens on the join/quit channel, which this page also sends on after a successful join.
        joinInOutReceiver = new JoinInOutReceiver();
        Broadcast.JOIN_QUIT_GROUP.registerReceiver(joinInOutReceiver);
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // Forces every row to redraw in the new mode.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public boolean onHolderViewHandle(String tag, final BaseHolder<CircleListItemHolder.ICircleListItemable> baseHolder,
                                      final CircleListItemHolder.ICircleListItemable data, View view) {
        // Any other implementation of the interface throws ClassCastException here.
        final CircleListItemBean itemBean = (CircleListItemBean) data;
        // The order of checks matters. A pending examination is reported first, then an existing
        // membership. Visitors are sent to login, and only a logged-in, unjoined user triggers a
        // join request.
        if (itemBean.isNeedExamine()) {
            ToastEngine.$(R.string.circle_in_out_prompt4Exit);
        } else if (itemBean.isJoinCircle()) {
            ToastEngine.$(R.string.had_joined_warn);
        } else if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
        } else {
            AppRequest.reqCircleJoin(mContext, itemBean.gid, itemBean.joinType, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    // Shows the server's "desc" text whatever the outcome.
                    ToastEngine.$(response.optString("desc"));
                    try {
                        JSONObject object = response.optJSONObject("result");
                        // A missing status is read as "2". The bean is updated before any
                        // broadcast is sent.
                        refreshData4JoinAction(itemBean,object.optString("status", "2"));
                        // Only status "1" notifies other pages.
                        if (object.optString("status","2").equals("1")) {
                            Intent intent = new Intent();
                            intent.putExtra("gid", itemBean.gid);
                            intent.putExtra("status",object.optString("status","2"));
                            Broadcast.JOIN_QUIT_GROUP.send(intent);// 通知其他页面圈子加入状态已变化
                            sendBroadcastFlag = true;//本页收到自己发出的广播时不再刷新
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        // Every path returns true.
        return true;
    }

    /**
     * 根据加入操作的结果来刷新列表数据
     * @param status
     */
    private void refreshData4JoinAction(CircleListItemBean itemBean, String status) {
        // 更改item的内存数据
        itemBean.joinType = status;

        // Adjusts the count to the new status. For example, "12" becomes "13" on join and "11" on
        // not-joined. A value that is "0", negative or unparseable is left unchanged.
        if (itemBean.isNotJoinCircle()){
            int countMem = ParseUtils.parseInt(itemBean.members,-1);
            if (countMem != -1 && countMem>0){
                itemBean.members = ""+(countMem-1);
            }
        } else if (itemBean.isJoinCircle()) {
            int countMem = ParseUtils.parseInt(itemBean.members,-1);
            if (countMem != -1 && countMem>0){
                itemBean.members = ""+(countMem+1);
            }
        } else if (itemBean.isNeedExamine()){
        }

        // 刷新视图
        refreshView4Data();
    }

    /**
     * 找到 group的id为gid的item所在列表的位置
     * @param gid group的id
     * @return 目标的位置索引
     */
    private int findMyCircleItemIndex4Gid(String gid){
        // Linear search over the loaded circles. It returns -1 for an empty gid or when no circle
        // matches.
        int rtnResult = -1;
        int  resultSize = circleListResult.result.size();
        if (!TextUtils.isEmpty(gid)) {
            for (int i = 0; i < resultSize; i++) {
                if (gid.equals(circleListResult.result.get(i).gid)) {
                    return i;
                }
            }
        }
        return rtnResult;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击圈子条目进入圈子主页，分隔线不做处理
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Divider rows (type 0) are ignored. Only circle rows open a circle home.
        if (targetList.get(position).getHolderType() != 0){
            skipCircleContent(position);
        }
    }

    private void skipCircleContent(int position) {
        // The holder data of a type 1 row is the CircleListItemBean stored in refreshView4Data.
        CircleListItemBean myCircleItem = (CircleListItemBean)targetList.get(position).getHolderData();
        ActivitySkipUtils.circleHomeSkip(mContext, myCircleItem.gid, myCircleItem.name,"");
    }

    /**
     * 停止未完成的请求
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any request still running once the fragment leaves its activity.
        if(protocol !=null) protocol.stopLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销广播
        if(joinInOutReceiver != null){
            // Set to null so initViewListener registers again for the next view.
            Broadcast.unregisterReceiver(joinInOutReceiver);
            joinInOutReceiver = null;
        }
    }

    private class JoinInOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is consumed once. The first broadcast after this page's own join is skipped
            // and clears it, and any other broadcast triggers a full reload through initViewData,
            // which builds a new protocol.
            if (!sendBroadcastFlag) {// 自己发出的广播不再刷新
                initViewData();
            } else {
                sendBroadcastFlag = false;
            }
        }
    }


}
