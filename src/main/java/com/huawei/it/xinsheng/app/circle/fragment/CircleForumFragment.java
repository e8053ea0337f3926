/*
 * Shows a circle's discussion list: a filter bar (SelectionHolder) above a pull-to-refresh list
 * that is fed by a paged network protocol. The request URL is built from the gid and plid
 * arguments plus the current theme, genre and sort order. Filter callbacks (onSort,
 * refreshThemeName, refreshThemeId) update those fields and call doRefresh, which stops the
 * running load, rebuilds the URL and triggers a refresh. Each response is flattened into
 * targetList as typed rows, which both the adapter and onItemClick read by position. The "mypost"
 * genre swaps the list for a child fragment in a second container.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.interfaces.IBindListable;
import com.huawei.it.xinsheng.app.circle.interfaces.ICardPannelContainer;
import com.huawei.it.xinsheng.app.circle.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.app.circle.request.CircleUrlSet;
import com.huawei.it.xinsheng.app.circle.view.SelectionHolder;
import com.huawei.it.xinsheng.app.circle.view.StickyLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ProviderFragmentUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.huawei.it.xinsheng.lib.widget.showhidelayout.RefreshLinearLayout;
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
 * 圈子讨论区
 */
public class CircleForumFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, IBindListable,
		ICardPannelContainer  {
	private PullListViewHolder<ListHolder.IListHolderable> mListHolder;
	private String gid ;
	private SelectionHolder selectionHolder ;
	private Context mContext ;
	private RefreshLinearLayout slitherContain;
	/**
	 * Null until initViewData runs, which is why doRefresh and onDetach check it before use.
	 */
	private IProtPageAble<ForumItemWapperBean> pageCacheNetProtocol;
	/**
	 * Chooses the filter bar height in initContentView and is passed on to SelectionHolder.
	 */
	private boolean isSingleType;
	/**
	 * Set only by bindListView; smoothScrollTop and isTop dereference it, so bindListView must be
	 * called before either of them.
	 */
	private StickyLayout stickyLayout ;
	private FrameLayout contain ;
	private FrameLayout containReply ;


	/**
	 * onCreate reads gid and isSingleType from these arguments, while initViewData and doRefresh
	 * read gid and plid through getArgumentValues.
	 */
	public static CircleForumFragment newInstance(String gid, String plid, String gName, boolean isSingleType) {
		Bundle args = new Bundle();
		args.putString("gid",gid);
		args.putString("gName",gName);
		args.putString("plid",plid);
		args.putBoolean("isSingleType",isSingleType);
		CircleForumFragment fragment = new CircleForumFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Rows shown by the list. The first page of a load clears it and later pages append to it, and
	 * onItemClick indexes it with the clicked position.
	 */
	private List<ListHolder.IListHolderable> targetList = new ArrayList<>();
	/**
	 * Current filters that go into every request URL. refreshThemeId resets mGener to "". The
	 * default theme "0" matches the id given to the "All" theme entry, and onSort replaces
	 * orderBy.
	 */
	private String mGener="";
	private String mTheme="0";
	private String orderBy="1";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivityZ() ;
		gid = getArguments().getString("gid");
		isSingleType = getArguments().getBoolean("isSingleType");
	}
	@Override
	protected View initContentView(Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout)inflate(R.layout.circle_fragment_layout);
		slitherContain = (RefreshLinearLayout)rootView.findViewById(R.id.sticky_layout);

		FrameLayout reflushContain = (FrameLayout)rootView.findViewById(R.id.fl_reflush_contain);

		selectionHolder = new SelectionHolder(mContext,this,isSingleType);
		selectionHolder.addSelf2View(reflushContain);
		selectionHolder.setFilterData();
		contain = (FrameLayout)rootView.findViewById(R.id.fl_contain);
		containReply = (FrameLayout)rootView.findViewById(R.id.fl_contain_reply);
		// Converts dp to px with truncation. For example, at density 3.0 a single-type bar is 44 ×
		// 3 = 132 px and otherwise 30 × 3 = 90 px.
		int height = (int)((isSingleType? 44 : 30)  * ScreenManager.getDensity(getContext()));
		selectionHolder.getRootView().getLayoutParams().height = height;
		mListHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {
			@Override
			protected int getHolderTypeCount() {
				// ListView adapters need every value returned by getHolderType to be below this
				// count; onResponse only produces types 1 to 5.
				return 7;
			}

			@Override
			protected int getHolderType(int position) {
				return getData().get(position).getHolderType();
			}

			@Override
			protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
				ListHolder baseHolder ;
				ListHolder.IListHolderable listHolderable = getData().get(position);
				// 0 分隔线，1 帖子，2 最后回复，3 活动，4 投票，5 PK
				switch (listHolderable.getHolderType()){
					case 0:
						baseHolder = new ListHolder(mContext, new LineHolder(mContext));
						break;
					case 1:
						baseHolder = new ListHolder(mContext, new ListItemHolder(mContext));
						break;
					case 2:
						baseHolder = new ListHolder(mContext, new ListItemHolderLastReply(mContext));
						break;
					case 3:

						// Activity, vote and PK cards share ListItemHolder2 and differ only in the
						// description holder wrapped inside it.
						final ListItemHolder2 activityHolder = new ListItemHolder2(mContext,new CardActivityDescHolder(mContext));
						baseHolder = new ListHolder(mContext, activityHolder);

						break;
					case 4:
						final ListItemHolder2 voteHolder = new ListItemHolder2(mContext,new CardVoteDescHolder(mContext));
						baseHolder = new ListHolder(mContext, voteHolder);
						break;
					case 5:
						final ListItemHolder2 pkHolder = new ListItemHolder2(mContext,new CardPKDescHolder(mContext));
						baseHolder = new ListHolder(mContext, pkHolder);
						break;

					default:
						baseHolder = new ListHolder(mContext, new LineHolder(mContext));
						break;
				}
				return baseHolder;
			}
		};
		contain.addView(mListHolder.getRootView());
		slitherContain.setTargetView(mListHolder.getAbsListView());
		// A "mypost" child fragment that the child fragment manager already holds is found by its
		// tag and bound to this circle's gid again.
		Fragment fragment = getChildFragmentManager().findFragmentByTag("mypost");
		if (fragment != null){
			ProviderFragmentUtil.bindCircleRelyFragmentPresenter(mContext,fragment,gid);
		}
		return rootView;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The null check covers a configuration change that arrives before initContentView has
		// created the holder.
		if(selectionHolder != null)
			selectionHolder.onConfigurationChanged();
	}

	@Override
	protected void initViewData() {
		// Pages are numbered from 1, and the page size is sent under the parameter name "limit".
		pageCacheNetProtocol = ProtocolEngine.get().getUnionPageCacheNetProtocol(mContext);
		pageCacheNetProtocol.setPageLimitName("limit");
		pageCacheNetProtocol.setPageStartPage(1);//start page
		pageCacheNetProtocol.setReqUrl(CircleUrlSet.getCircleDataCommunication(getArgumentValues("gid",""),getArgumentValues("plid",""),mTheme,0,mGener,orderBy))
		.setListener(new ZPageCallImpl<ForumItemWapperBean>(mContext, pageCacheNetProtocol, ForumItemWapperBean.class, mListHolder,2) {
			@Override
			public void onResponse(ForumItemWapperBean response, int startPage, int page, int limit) {
				super.onResponse(response, startPage, page, limit);
				// super.onResponse runs first, but nothing below touches resources or views once
				// the fragment is no longer added.
				if(!isAdded())
					return;
				// The first page resets the theme filter and targetList, so a refresh replaces the
				// rows instead of appending to the old ones.
				if (isFirstPage()) {
					// 设置主题数据
					// 给theme赋值：开头插入“全部”项
					ForumItemWapperBean.circleForumItemThemeBean allTheme = new ForumItemWapperBean.circleForumItemThemeBean();
					// Id 0 is the same value as the default mTheme, so choosing "All" requests the
					// unfiltered theme.
					allTheme.setId(0);
					allTheme.setName(getResources().getString(R.string.circle4_tital_alldata));
					// With no theme list from the server, the filter still gets a list holding
					// only "All".
					if (response.result.theme != null) {
						response.result.theme.add(0, allTheme);
						selectionHolder.setForumData(response.result.theme);
					} else {
						List<ForumItemWapperBean.circleForumItemThemeBean> theme = new ArrayList<>();
						theme.add(0, allTheme);
						selectionHolder.setForumData(theme);
					}
					targetList.clear();
				}
				for (int i = 0; i < response.result.list.size(); i++) {
					ForumItemWapperBean.CircleForumItemBean itemBean = response.result.list.get(i);
					// The checks run in a fixed order: activity, then PK, then vote, then a plain
					// post. An item flagged as both activity and vote becomes type 3.
					if (itemBean.isActivityCard()){
						targetList.add(ListHolder.createIListHoderable(3,itemBean));
					}else if (itemBean.isPkInfoCard()){
						targetList.add(ListHolder.createIListHoderable(5,itemBean));
					}else if (itemBean.isVoteCard()){
						targetList.add(ListHolder.createIListHoderable(4,itemBean));
					}else{
						targetList.add(ListHolder.createIListHoderable(1, itemBean));
					}
					// A valid last reply adds an extra type 2 row right after its thread and
					// carries that thread's tid. Ten items with three valid replies therefore give
					// 13 rows.
					if (itemBean.lastPost != null && (itemBean.lastPost.isValidData())) {
						itemBean.lastPost.setTid(itemBean.tid);
						targetList.add(ListHolder.createIListHoderable(2, itemBean.lastPost));
					}
				}
				mListHolder.setData(targetList);
			}

			@Override
			public void onRequestAfter() {
				super.onRequestAfter();

			}


			@Override
			protected int curDataSize(ForumItemWapperBean response, int startPage, int page, int limit) {
				// Counts the items in the response, not the rows built from them, so the extra
				// last-reply rows are not included.
				return response.result.list.size();
			}

			@Override
			public void onErrorResponse(int code, @NonNull String msg) {
				super.onErrorResponse(code, msg);

			}
		});
		pageCacheNetProtocol.loadData();

	}

	@Override
	protected void initViewListener() {
		// Refreshes only while the fragment is visible to the user; hidden instances ignore the
		// broadcast.
		refreshHeadlineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(getUserVisibleHint())
                    mListHolder.setRefresh(true);
            }
        };
		mListHolder.setOnItemClickListener(this);
		// Registered here and released in onDestroy.
		Broadcast.REFRESH_HEADLINE.registerReceiver(refreshHeadlineReceiver);
		selectionHolder.setOnRefreshListener(this);
	}
	@Override
	protected void initDayOrNight(boolean isDay,boolean isBroadcast) {
		// Forces every row to redraw with the new day or night colours, and the filter bar
		// switches mode as well.
		mListHolder.notifyDataSetChangedForce(isDay);
		selectionHolder.setMode();

	}
	@Override
	protected void performPv() {

	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	    // Divider rows (0) and last-reply rows (2) do nothing when clicked. Types 1 and 3 to 5
	    // always hold a CircleForumItemBean, because onResponse creates those rows from list
	    // items, which makes the cast below valid.
	    switch (targetList.get(position).getHolderType()) {
			case 1:
			case 3:
			case 4:
			case 5:
				ForumItemWapperBean.CircleForumItemBean  circleForumItem = (ForumItemWapperBean.CircleForumItemBean) targetList.get(position).getHolderData();
				//历史纪录
				if(ScreenManager.isInMagicWindow(mContext)){
					if(ThreadSource.FORUM == ThreadSource.parse(circleForumItem.sync_forum)){
						HistoryType.FORUM.setBrowser(PersonalResult.create(circleForumItem));
					}else{
						HistoryType.CIRCLE.setBrowser(PersonalResult.create(circleForumItem));
					}
				}

				circleForumItem.open(mContext,gid) ;

				if(ScreenManager.isInMagicWindow(mContext)){
					// Redraws the list after the item opens beside it in magic-window mode.
					mListHolder.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSort(String sortType,String sortName) {
		// A new sort order keeps the current theme and genre and reloads from the first page.
		orderBy = sortType;
		doRefresh(false);

	}

	@Override
	public void refreshThemeName(String genre) {
		// The "mypost" genre turns off auto-scroll and replaces the list with the reply fragment.
		// That fragment is created and tagged the first time, and only shown on later picks.
		if (genre == "mypost"){
			slitherContain.setAutoScroll(false);
			Fragment fragment = getChildFragmentManager().findFragmentByTag("mypost");
			if (fragment == null){
				fragment = ProviderFragmentUtil.providerCircleReplyFragment(mContext,gid);
				ActivityUtils.addFragmentToActivity(getChildFragmentManager(), fragment,
			 			R.id.fl_contain_reply,"mypost");
			}else{
				getChildFragmentManager().beginTransaction().show(fragment).commit();
			}
			containReply.setVisibility(View.VISIBLE);
			contain.setVisibility(View.GONE);

		}else{
			// Any other genre hides the reply fragment, shows the list again, stores the genre as
			// a filter and reloads.
			slitherContain.setAutoScroll(true);
			containReply.setVisibility(View.GONE);
			contain.setVisibility(View.VISIBLE);
			 Fragment fragment = getChildFragmentManager().findFragmentByTag("mypost");
			if (fragment != null){
				getChildFragmentManager().beginTransaction().hide(fragment).commit();
			}
			mGener = genre;
			mListHolder.getRootView().setVisibility(View.VISIBLE);
			doRefresh(false);
		}
	}

	@Override
	public void refreshThemeId(String theme,String name) {
		// Picking a theme also leaves the "mypost" view if that fragment exists, and it clears the
		// genre so only the theme filters the list.
		Fragment fragment = getChildFragmentManager().findFragmentByTag("mypost");
		if (fragment != null){
			slitherContain.setAutoScroll(true);
			containReply.setVisibility(View.GONE);
			contain.setVisibility(View.VISIBLE);
			mListHolder.getRootView().setVisibility(View.VISIBLE);
			getChildFragmentManager().beginTransaction().hide(fragment).commit();
		}
		mGener = "";
		mTheme= theme;
		//通知上层更新标题
		if (isAdded() && getParentFragment() instanceof SetClassName)
		 ((SetClassName)getParentFragment()).setClassName(name);
		doRefresh(false);
	}
	private BroadcastReceiver refreshHeadlineReceiver  ;

	/**
	 * Implemented by a parent fragment that wants the name of the chosen theme for its title.
	 */
	public interface SetClassName {
		void  setClassName(String className);
	}

	/**
	 * Stops the current load so its response cannot land under the new filters, then rebuilds the
	 * URL from the current fields. Every caller here passes false, so the reload goes through the
	 * list's pull-to-refresh state.
	 */
	private void doRefresh(boolean loadNow) {
		if ( pageCacheNetProtocol != null){
			pageCacheNetProtocol.stopLoad();
			pageCacheNetProtocol.setReqUrl(CircleUrlSet.getCircleDataCommunication(getArgumentValues("gid", ""), getArgumentValues("plid", ""), mTheme, 0, mGener,orderBy));
		}
		if (loadNow)
			pageCacheNetProtocol.loadData();
		else
			mListHolder.setRefresh(true) ;
	}

	@Override
	public void bindListView(StickyLayout stickyLayout) {
		if (mListHolder != null){
			stickyLayout.setListView((ListView)mListHolder.getAbsListView());
		}

		this.stickyLayout = stickyLayout;

	}


	@Override
	public void smoothScrollTop() {
		// Animates the header from its current height down to 0 over 300 ms and then marks the
		// layout as scrolled to the top.
		stickyLayout.smoothSetHeaderHeight(stickyLayout.getHeader().getHeight(),0,300L);
		stickyLayout.setTop(true);
	}

	@Override
	public boolean isTop() {
		return stickyLayout.isTop();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows on resume so that changes made while the user was away are shown.
		mListHolder.notifyDataSetChanged();
	}
	@Override
	public void onDetach() {
		// Stops any pending page load once the fragment is detached.
		super.onDetach();
		if ( pageCacheNetProtocol != null)
		pageCacheNetProtocol.stopLoad();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in initViewListener; the null check covers a fragment
		// whose listeners were never set up.
		if(refreshHeadlineReceiver != null)
            Broadcast.unregisterReceiver(refreshHeadlineReceiver);
	}
}
