/*
 * Shows a circle's topics as a paged pull-to-refresh list loaded from the network with caching,
 * and opens a topic when its row is tapped. initContentView builds the list holder, whose view
 * factory maps each row's holder type to a nested holder: 0 divider line, 1 plain topic, 2 last
 * reply, 3 to 5 activity, vote and PK cards. initViewData builds the request and its page
 * callback, which flattens each response page into the shared targetList and passes the whole list
 * back to the holder. The callback is built with mListHolder, so the holder must exist before
 * initViewData runs. onItemClick reads the same targetList to find the tapped topic.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class CircleMyTopicFragment extends AppBaseFragment implements AdapterView.OnItemClickListener{
    private RelativeLayout mRootView;
    private IProtPageAble<ForumItemWapperBean> pageCacheNetProtocol;

    private PullListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Rows for every page loaded so far; it is cleared on the first page and appended to on later
     * pages.
     */
    private List<ListHolder.IListHolderable> targetList = new ArrayList<>();
    private FrameLayout contain;
    private Context mContext;
    /**
     * Sent as the last URL argument and also picks the row layout: with "mytopic" each topic gets
     * its own divider row before it, otherwise one divider heads the whole list.
     */
    private String mGener = "mytopic";
    /**
     * Theme filter sent in the URL; "0" matches the id given to the "all themes" entry prepended
     * on the first page.
     */
    private String mTheme = "0";


    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mContext = getActivityZ();
        mListHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            protected int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                // The count has to exceed every type getHolderType can return; rows here use types
                // 0 to 5.
                return 7;
            }

            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                ListHolder holder = null;
                // Types 3 to 5 share ListItemHolder2 and differ only in the card description
                // holder put inside it; any unknown type falls back to a divider line.
                switch (getData().get(position).getHolderType()) {
                    case 0:
                        LineHolder lineHolder = new LineHolder(mContext);
                        holder = new ListHolder(mContext, lineHolder);
                        break;
                    case 1:
                        ListItemHolder listItemHolder = new ListItemHolder(mContext);
                        holder = new ListHolder(mContext, listItemHolder);
                        break;
                    case 2:
                        ListItemHolderLastReply listItemHolderF = new ListItemHolderLastReply(mContext);
                        holder = new ListHolder(mContext, listItemHolderF);
                        break;
                    case 3:
                        CardActivityDescHolder cardActivityDescHolder = new CardActivityDescHolder(mContext);
                        ListItemHolder2 listItemHolder2= new ListItemHolder2(mContext, cardActivityDescHolder);
                        holder = new ListHolder(mContext, listItemHolder2);
                        break;
                    case 4:
                        CardVoteDescHolder cardVoteDescHolder = new CardVoteDescHolder(mContext);
                        ListItemHolder2  listItemHolder3 = new ListItemHolder2(mContext, cardVoteDescHolder);
                        holder = new ListHolder(mContext, listItemHolder3);
                        break;
                    case 5:
                        CardPKDescHolder cardPKDescHolder = new CardPKDescHolder(mContext);
                        ListItemHolder2  listItemHolder4 = new ListItemHolder2(mContext, cardPKDescHolder);
                        holder = new ListHolder(mContext, listItemHolder4);
                        break;
                    default:
                        LineHolder defaultItemHolder = new LineHolder(mContext);
                        holder = new ListHolder(mContext, defaultItemHolder);
                        break;
                }
                return (BaseHolder<ListHolder.IListHolderable>) holder;
            }
        };
        return mListHolder.getRootView();
    }

    @Override
    protected void initViewData() {
        // The page size goes out under the parameter name "limit", and page numbers start at 1.
        pageCacheNetProtocol = ProtocolEngine.get().getUnionPageCacheNetProtocol(mContext);
        pageCacheNetProtocol.setPageLimitName("limit");
        pageCacheNetProtocol.setPageStartPage(1);
        // gid and plid come from the fragment arguments, or the empty string when absent.
        pageCacheNetProtocol.setReqUrl(CircleUrlSet.getCircleAllMyTopics(getArgumentValues("gid", ""),
                getArgumentValues("plid", ""),
                mTheme,
                0,
                mGener)).setListener(new ZPageCallImpl<ForumItemWapperBean>(mContext,
                pageCacheNetProtocol,
                ForumItemWapperBean.class,
                mListHolder,
                2) {
            @Override
            protected int curDataSize(ForumItemWapperBean result, int requestPage, int responseCode, int limit) {
                // Counts topics in this page, not rows added; one topic can add up to three rows
                // (divider, card or item, last reply).
                return result.result.list.size();
            }

            @Override
            public void onResponse(final ForumItemWapperBean result, int cacheCode, int requestPage, int responseCode) {
                super.onResponse(result, cacheCode, requestPage, responseCode);
                // The response can arrive after the fragment is detached, where getResources would
                // throw, so nothing is touched unless it is still added.
                if (isAdded()) {


                    // On the first page an "all themes" entry with id 0 goes to the front of the
                    // theme list, creating the list if the response has none. The rows are also
                    // cleared, so a refresh replaces the old rows instead of appending to them.
                    if (isFirstPage()) {
                        ForumItemWapperBean.circleForumItemThemeBean themeBean = new ForumItemWapperBean.circleForumItemThemeBean();
                        themeBean.setId(0);
                        themeBean.setName(getResources().getString(R.string.circle_all_theme));
                        if (result.result.theme != null) {
                            result.result.theme.add(0, themeBean);
                        } else {
                            List<ForumItemWapperBean.circleForumItemThemeBean> circleForumItemThemeBeanList = new ArrayList<>();
                            circleForumItemThemeBeanList.add(0, themeBean);
                            result.result.theme = circleForumItemThemeBeanList;
                        }
                        targetList.clear();
                        if (!"mytopic".equals(mGener)){
                            targetList.add(ListHolder.createIListHoderable(0, new LineBean(2)));
                        }
                    }
                    setTargetListData(result);
                    // The holder always receives the full accumulated list, not just this page.
                    mListHolder.setData(targetList);
                }
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String msg) {
                super.onErrorResponse(errorCode, msg);
            }
        });
        pageCacheNetProtocol.loadData();
    }

    private void setTargetListData(ForumItemWapperBean result) {
        // Example with mGener "mytopic": a vote-card topic with a valid last reply, then a plain
        // topic without one, gives rows of types 0, 4, 2, 0, 1. That is five rows for a page of
        // two topics.
        for (int i = 0; i < result.result.list.size(); i++) {
            ForumItemWapperBean.CircleForumItemBean itemBean = result.result.list.get(i);
            if ("mytopic".equals(mGener)) {
                itemBean.isOpenLine = true;
                targetList.add(ListHolder.createIListHoderable(0, new LineBean(2)));
            }
            if (itemBean.isActivityCard()) {
                targetList.add(ListHolder.createIListHoderable(3, itemBean));
            }else if(itemBean.isVoteCard()){
                targetList.add(ListHolder.createIListHoderable(4, itemBean));
            }else if(itemBean.isPkInfoCard()){
                targetList.add(ListHolder.createIListHoderable(5, itemBean));
            }else {
                targetList.add(ListHolder.createIListHoderable(1, itemBean));
            }
            // A reply row is added only when the last post exists and reports valid data. The
            // topic id is copied onto it so the reply row carries its topic.
            if (itemBean.lastPost != null && itemBean.lastPost.isValidData()) {
                itemBean.lastPost.setTid(itemBean.tid);
                targetList.add(ListHolder.createIListHoderable(2, itemBean.lastPost));
            }
        }
    }

    @Override
    protected void initViewListener() {
        mListHolder.setOnItemClickListener(this);
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isUserClickTriggered) {
        // Forces every row to redraw for the day or night theme.
        mListHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        // position is used directly as an index into targetList. Divider rows (0) and last-reply
        // rows (2) do nothing on click. Types 1, 3, 4 and 5 are only ever created with a
        // CircleForumItemBean, so the cast holds for them.
        switch (targetList.get(position).getHolderType()) {
            case 1:
            case 3:
            case 4:
            case 5:
                ForumItemWapperBean.CircleForumItemBean circleForumItem = (ForumItemWapperBean.CircleForumItemBean) targetList.get(position).getHolderData();
                circleForumItem.open(mContext, "");
                break;
        }
    }
}
