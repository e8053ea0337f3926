/*
 * Header panel over a group's post list, with a theme selector and three "mine" tabs (topics,
 * replies, files). The selector opens a ListPopupWindow whose entries come from setFileData, and
 * each tab reports its list type through the OnRefreshListener. isSwitching records that a tab is
 * active: the next tap on the selector restores the stored theme instead of opening the menu.
 * refresh, the OnTypeListener method handed to the popup, stores a chosen theme, notifies the
 * listener and shows its name. setonReData must be called before any click or refresh, because
 * mListener is used without a null check.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleFileBean;
import com.huawei.it.xinsheng.app.circle.interfaces.ICardPannelContainer;
import com.huawei.it.xinsheng.app.circle.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.app.circle.interfaces.OnTypeListener;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ResourceUtil;

public class CircleReflushCardPanel extends BoxBaseHolder implements View.OnClickListener, OnTypeListener
{
	private LinearLayout mContent, mCard, mReply, mFile, mBackGround;
	
	private View mViewLine_1, mViewLine_2, mBottonLine, mRootView;
	
	private TextView mThemeName, mCardText, mReplyText, mFileText;
	
	public static final String ALL_TOPIC = "alltopic";
	
	public static final String MY_TOPIC = "mytopic";
	
	public static final String MY_POST = "mypost";
	
	public static final String MY_FILE = "myfile";
	
	private OnRefreshListener mListener;
	
	/**
	 * Stays 0 until refresh sets it, so restoring from a tab before any selection reports themeId
	 * "0".
	 */
	private int themeId = 0;
	
	/**
	 * Paired with themeId as the restored name; before any refresh it is "All Threads".
	 */
	private String className = "All Threads";
	
	private Context context;
	
	private ListPopupWindow mPopWindow;
	
	/**
	 * Set by each tab tap and cleared by a restore or by refresh. It decides what the next
	 * selector tap does.
	 */
	private boolean isSwitching = false;
	
	/**
	 * Only changes the highlight color of the topic and reply tabs in setClickTextColor.
	 */
	private boolean isSendSpcialCase;
	
	/**
	 * Gives the list's scroll state and scrolling, so the menu opens only once the list is at the
	 * top.
	 */
	private final ICardPannelContainer cardPannelContainer;
	
	public CircleReflushCardPanel(ICardPannelContainer cardPannelContainer, Context context, boolean isSendSpcialCase)
	{
		super(context);
		this.context = context;
		this.isSendSpcialCase = isSendSpcialCase;
		this.cardPannelContainer = cardPannelContainer;
	}
	
	@Override
	protected View initView()
	{
		mRootView = inflate(R.layout.layout_reflushcircle_view);
		mContent = (LinearLayout) mRootView.findViewById(R.id.circle_select);
		mCard = (LinearLayout) mRootView.findViewById(R.id.circle_mine_card);
		mReply = (LinearLayout) mRootView.findViewById(R.id.circle_mine_reply);
		mFile = (LinearLayout) mRootView.findViewById(R.id.circle_mine_file);
		mThemeName = (TextView) mRootView.findViewById(R.id.circle_select_text);
		mReplyText = (TextView) mRootView.findViewById(R.id.circle_mine_reply_text);
		mCardText = (TextView) mRootView.findViewById(R.id.circle_mine_card_text);
		mFileText = (TextView) mRootView.findViewById(R.id.circle_mine_file_text);// 我的文件
		mBackGround = (LinearLayout) mRootView.findViewById(R.id.lly_top_title);
		mViewLine_1 = mRootView.findViewById(R.id.circle_pane_line_1);
		mViewLine_2 = mRootView.findViewById(R.id.circle_pane_line_2);
		mBottonLine = mRootView.findViewById(R.id.lly_view_line);
		// The popup must exist before setFileData or showMenuPopup is used, so both depend on
		// initView having run.
		createWindow();
		setMode();
		return mRootView;
	}
	
	@Override
	protected void initListener()
	{
		super.initListener();
		mContent.setOnClickListener(this);
		mCard.setOnClickListener(this);
		mReply.setOnClickListener(this);
		mFile.setOnClickListener(this);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId())
		{
			case R.id.circle_select:
				// While a tab is active, the tap restores the stored theme and all-topics list
				// instead of opening the menu.
				if(isSwitching){
					isSwitching = false;
					mListener.refreshThemeId(themeId+"", className);
					setClickTextColor(v.getId());
					selectListType(ALL_TOPIC);
					break;
				}else if(cardPannelContainer.isTop()){
					showMenuPopup();
					break;
				}else{
					// 先滚动到顶部，延迟400毫秒后再弹出菜单
					cardPannelContainer.smoothScrollTop();
					// The 400 ms delay lets the smooth scroll finish before the popup is anchored
					// to mThemeName.
					mRootView.postDelayed(new Runnable() {
						@Override
						public void run() {
							showMenuPopup();
						}
					}, 400L);
				}
				break;
			case R.id.circle_mine_card:
				// Marks a tab as active, so the next selector tap restores the theme instead of
				// opening the menu.
				isSwitching = true;
				setClickTextColor(v.getId());
				selectListType(MY_TOPIC);
				break;
			case R.id.circle_mine_reply:
				isSwitching = true;
				setClickTextColor(v.getId());
				selectListType(MY_POST);
				break;
			case R.id.circle_mine_file:
				isSwitching = true;
				setClickTextColor(v.getId());
				selectListType(MY_FILE);
				break;
		}
	}
	
	private void showMenuPopup()
	{
		if(mPopWindow != null){
			mPopWindow.showAtBottom(mThemeName);
			mPopWindow.setMode();
			// The raw resource ids here and in setClickTextColor are used as given.
			mThemeName.setTextColor(ResourceUtil.getColor(2131230785));
			setDrawable(context.getResources().getDrawable(2130837961));
		}
	}
	
	private void selectListType(String listType)
	{
		mListener.refreshThemeName(listType);
	}
	
	private void createWindow()
	{
		mPopWindow = new ListPopupWindow(mContext, mRootView, this);
	}
	
	public void setFileData(List<CircleFileBean.CircleFileCateBean> fileCates)
	{
		List<ThemeResult> items = new ArrayList<ThemeResult>();
		// Each category becomes one popup entry, its int id turned into a string (id 5 gives "5").
		// The list replaces whatever the popup held before.
		for (int i = 0; i < fileCates.size(); i++)
		{
			CircleFileBean.CircleFileCateBean circleFileCateBean = fileCates.get(i);
			ThemeResult themeResult = new ThemeResult();
			themeResult.setThemeId("" + circleFileCateBean.getId());
			themeResult.setThemeName(circleFileCateBean.getName());
			items.add(themeResult);
		}
		mPopWindow.setData(items);
	}
	
	public void setonReData(OnRefreshListener listener)
	{
		this.mListener = listener;
	}
	
	public LinearLayout getmContent()
	{
		return mContent;
	}
	
	public LinearLayout getmCard()
	{
		return mCard;
	}
	
	public LinearLayout getmReply()
	{
		return mReply;
	}
	
	public LinearLayout getmFile()
	{
		return mFile;
	}
	
	public TextView getmThemeName()
	{
		return mThemeName;
	}
	
	public TextView getmCardText()
	{
		return mCardText;
	}
	
	public TextView getmReplyText()
	{
		return mReplyText;
	}
	
	public TextView getmFileText()
	{
		return mFileText;
	}
	
	public View getLine_1()
	{
		return mViewLine_1;
	}
	
	public View getLine_2()
	{
		return mViewLine_2;
	}
	
	private void setClickTextColor(int id)
	{
		// All four labels are reset to one color first, so only the tapped entry keeps a
		// highlight.
		mThemeName.setTextColor(context.getResources().getColor(2131230918));
		mReplyText.setTextColor(context.getResources().getColor(2131230918));
		mCardText.setTextColor(context.getResources().getColor(2131230918));
		mFileText.setTextColor(context.getResources().getColor(2131230918));
		
		switch (id)
		{
			case R.id.circle_select:
				mThemeName.setTextColor(ResourceUtil.getColor(2131230785));
				setDrawable( context.getResources().getDrawable(2130837959));
				break;
			case R.id.circle_mine_card:
				// Topic and reply tabs use circle_read when isSendSpcialCase is set; the file tab
				// ignores the flag.
				mCardText.setTextColor(isSendSpcialCase ? context.getResources().getColor(R.color.circle_read) : context.getResources()
						.getColor(2131230885));
				break;
			case R.id.circle_mine_reply:
				mReplyText.setTextColor(isSendSpcialCase ? context.getResources().getColor(R.color.circle_read) : context.getResources()
						.getColor(2131230885));
				break;
			case R.id.circle_mine_file:
				mFileText.setTextColor(ResourceUtil.getColor(2131230785));
				break;
			default:
				break;
		}
	}
	
	public void setMode()
	{
		// 设置分割线和背景色
		mBottonLine.setBackgroundResource(R.color.panel_bottom_line);
		// Called once from initView; the background color is fixed here rather than taken from
		// resources.
		mBackGround.setBackgroundColor(Color.parseColor("#f2f2f2"));
	}
	
	@Override
	public void refresh(int themeId, String className)
	{
		// Clearing isSwitching means the next selector tap opens the menu again rather than
		// restoring.
		isSwitching = false;
		this.themeId = themeId;
		this.className = className;
		// The listener is told before the label changes; a null listener throws here and the label
		// is not updated.
		mListener.refreshThemeId(themeId + "", className);
		mThemeName.setText(className);
	}
	
	private void setDrawable(Drawable drawable)
	{
		mThemeName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}
}
