/*
 * Holds a parsed forum response: result carries theme entries and topic items, and each item can
 * also have a lastPostBean reply. The topic item feeds several row holders at once: the
 * ListItemHolder and ListItemHolder2 list rows, plus the vote, activity and PK card descriptions.
 * For the title it first picks a color from day or night mode and from whether its own
 * SetTitleGrayUtils reports the item as browsed, then adds flag and reading icons. The activity,
 * vote and PK getters fall back to "" or 0f when their nested info is absent. A tap on the last
 * reply builds a detail bundle from that reply's pid, floor and tid.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.viewedGrayscale.SetTitleGrayUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;

import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class ForumItemWapperBean extends BaseBean
{
	/**
	 * Every theme and item is reached through this field, so it stays null until parsing fills it.
	 */
	public CircleForumListWapperBean result;

	/**
	 * list  	: 列表
	 * theme 	: 子版首页数据
	 * @hide
	 */
	public static class CircleForumListWapperBean extends BaseBean
	{
		public List<circleForumItemThemeBean> theme;
		public List<CircleForumItemBean> list;
	}
	/**
	 * 子版的数据bean
	 * @hide
	 */
	public static class circleForumItemThemeBean extends BaseBean
	{
		private String name;
		private int id;
		
		public void setId(int id)
	    {
	        this.id = id;
	    }

	    public void setName(String name)
	    {
	        this.name = name;
	    }

	    public int getId()
	    {
	        return id;
	    }

	    public String getName()
	    {
	        return name;
	    }
	}
	/**
	 * 板块里帖子列表数据
	 * @hide
	 */
	public static class CircleForumItemBean extends BaseBean implements ListItemHolder.IListItemable,ListItemHolder2.IListItemable2
		,CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {
		public String tipscount;
		public String boardName;
		public String categoryName;
		public int top;
		public int dist;
		public int commend;
		public String hide;
		/**
		 * Empty by default, so the board icon in zsetTitleStr appears only when the payload sends
		 * "1".
		 */
		public String sync_forum = "";

		public String viewcount;
		public String replyCount;
		public String cTime;
		public String author;
		public String AuthorheadimageUrl;
		public String title;
		public String tid;
		public String imgUrl;
		public String tclassName;
		public String topicType;
		public String content;
		/**
		 * zgetTime returns this value as it arrives, with no age formatting.
		 */
		public String createTime;
		public boolean isOpenLine = false;
		public lastPostBean lastPost;
		/**
		 * Each item owns its own instance, which zsetTitleStr asks whether this item has been
		 * browsed.
		 */
		public SetTitleGrayUtils mGrayUtils = new SetTitleGrayUtils(); // 点击帖子置灰工具

		/**
		 * Only the value 1 marks an activity card, or a vote card for isVote. Any other value,
		 * including the default 0, means the item is not that card type.
		 */
		public int isActivity;  // 活动卡片
		public ModuleResult.ActivityCardInfo activity;
		public int isVote; // 投票卡片
		public String voteCount;
		public ModuleResult.CardPkInfo pkInfo; // PK卡片详情
		public boolean isActivityCard(){
			return isActivity==1;
		}
		public boolean isVoteCard(){
			return isVote==1;
		}
		/** A PK topic: the server sends pkInfo only for those. */
		public boolean isPkInfoCard(){
			return pkInfo != null;
		}

		/** Opens the topic detail; the topic is found by tid, so gid is not needed there. */
		public void open(Context context, String gid) {
			NewCardDetailActivity.skip(context, tid, NewCardDetailActivity.TYPE_CIRCLE);
		}

		public String getTid()
		{
			return tid;
		}

		@Override
		public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
			// One badge at most, checked in the order top, dist, commend, activity. For example,
			// commend=1 and isActivity=1 shows only the hot image. With none set, the view is
			// untouched and false is returned.
			boolean isShow = false;
			if(top == 1){
				iv_list_superscript.setImageResource(R.drawable.h_pic_top_x);
				isShow = true;
			}else if(dist == 1){
				iv_list_superscript.setImageResource(R.drawable.h_pic_essential_x);
				isShow = true;
			}else if(commend == 1){
				iv_list_superscript.setImageResource(R.drawable.h_pic_hot_x);
				isShow = true;
			}else if(isActivity == 1){
				iv_list_superscript.setImageResource(R.drawable.h_pic_joinactivity_x);
				isShow = true;
			}
			return isShow;
		}

		@Override
		public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView) {
			return false;
		}

		@Override
		public boolean isAdsTypeImage() {
			return false;
		}

		@Override
		public String zgetFaceurl() {
			return this.AuthorheadimageUrl;
		}

		@Override
		public boolean zsetAuthorName(Context context, TextView tvAuthorName, ImageView iamgeview) {
			// With a null or empty author, false is returned and the TextView keeps whatever it
			// showed before.
			if (TextUtils.isEmpty(this.author)){
				return false;
			}
			tvAuthorName.setText(this.author);
			return true;
		}

		@Override
		public String zgetTime() {
			String time = this.createTime;
			return time;
		}

		@Override

		public boolean zsetTitleStr(Context context, TextView tv_title) {
			/**
			 * 因为卡片标题要经过一系列的逻辑判断，所以卡片标题的赋值全部转移到此处，包括对标题进行文字的处理
			 */
			boolean isBrowser = this.mGrayUtils.isBrowserForum(this);
			if (ModeInfo.isDay()) {
				if (isBrowser) {
					tv_title.setTextColor(ResourceUtil.getColor(R.color.day_color_989898));
				} else {
					tv_title.setTextColor(ResourceUtil.getColor(R.color.day_color_222222));
				}
			}else{
				if (isBrowser) {
					tv_title.setTextColor(ResourceUtil.getColor(R.color.night_color_767676));
				} else {
					tv_title.setTextColor(ResourceUtil.getColor(R.color.night_color_333333));
				}
			}

				// There is one drawable id per flag, or 0 when the flag is not "1". For example,
				// hide="1" and sync_forum="1" passes both icons.
				CharSequence charTitle = XsViewUtil.appenXsTitleFlagIcon(context
					, this.title, tv_title, new int[]{"1".equals(hide) ? R.drawable.h_pic_authority_gx : 0,
							"1".equals(sync_forum) ? R.drawable.h_pic_borad_gx : 0 });
			tv_title.setText(charTitle);
			// For "book" topics the flagged title is replaced by a second setText that also
			// carries the reading icon. The null check avoids an exception when topicType is
			// missing.
			if (topicType != null && topicType.equals("book")) {
				tv_title.setText(XsViewUtil.appenReadingIcon(context, charTitle, tv_title));
			}
			return true;
		}

		@Override
		public String zgetImgUrl() {
			return this.imgUrl;
		}

		@Override
		public boolean zgetImgBottomRightRes(Context context, ImageView iv, TextView text) {
			return false;
		}

		@Override
		public boolean zgetInfo(Context context, TextView tvInfo) {
			// The info line shows categoryName, not boardName.
			tvInfo.setText(categoryName);
			return true;
		}

		@Override
		public String zgetFromurl() {
			return null;
		}

		public boolean isShowArrow() {
			return false;
		}

		@Override
		public boolean isCloseLine() {
			// Returns isOpenLine unchanged, which is false unless the payload sets it.
			return isOpenLine;
		}

		@Override
		public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
			// Two icon and text pairs are built, views then replies, and each count is passed
			// through StringUtil.formatNumber2Kilo. tipscount is not shown in this row.
			return SimpleInfoHodler.SimpleInfobean.createList(new Object[]{
					R.drawable.icon_total_read, StringUtil.formatNumber2Kilo(viewcount)
					,R.drawable.icon_total_comment, StringUtil.formatNumber2Kilo(replyCount)
			});
		}

		@Override
		public List<MedalResult> getSimpleMedalDatas() {
			return null;
		}

		@Override
		public String zgetActivityCardTime() {
			// With no activity info the holder gets "" rather than null.
			String str = "";
			if (activity != null) {
				str = ResourceUtil.getString(R.string.card_endTime_str, activity.getEndTime());
			}
			return str;
		}

		@Override
		public String zgetActivityCardDesc() {
			String str = "";
			if (activity != null) {
				// The entry count is formatted into card_actEntry_str, and "/" plus fullEntry is
				// appended only when fullEntry is non-empty. For example, fullEntry "50" adds
				// "/50", while an empty fullEntry adds nothing.
				str = ResourceUtil.getString(R.string.card_actEntry_str, activity.getNumEntry());
				if (!TextUtils.isEmpty(activity.getFullEntry())) {
					str += "/" + activity.getFullEntry();
				}
			}
			return str;
		}

		@Override
		public String zgetVoteCardCount() {
			// The vote count string is returned unformatted, and may be null.
			return this.voteCount;
		}

		@Override
		public String getYesOpinion() {
			// Returns "" when pkInfo or its opinions are missing. opinion1 feeds the yes side and
			// opinion2 the no side in getNoOpinion.
			if (pkInfo == null || pkInfo.getPkOpinions() == null) return "";

			return pkInfo.getPkOpinions().opinion1;
		}

		@Override
		public String getNoOpinion() {
			if (pkInfo == null || pkInfo.getPkOpinions() == null) return "";

			return pkInfo.getPkOpinions().opinion2;
		}

		@Override
		public String getYesCount() {
			// The PK count getters return "" and the percent getters return 0f when pkInfo is
			// null, so the PK holder still gets values.
			return pkInfo == null ? "" : pkInfo.getPkYesCount();
		}

		@Override
		public String getNoCount() {
			return pkInfo == null ? "" : pkInfo.getPkNoCount();
		}

		@Override
		public float getYesPercent() {
			return pkInfo == null ? 0f : pkInfo.getPkYesPercent();
		}

		@Override
		public float getNoPercent() {
			return pkInfo == null ? 0f : pkInfo.getPkNoPercent();
		}
	}

	/**
	 * 最后一个回复对象
	 */
	public static class lastPostBean extends BaseBean implements ListItemHolderLastReply.ListHolderReply{

		public String maskId;
		public String pid;
		public String tid;
		public String uid; //用户id
		public String content;
		public String cTime;
		public String createTime;

		public String floor;
		public String maskName;

		/**
		 * Lets a caller supply tid, which onClick puts into the detail bundle.
		 */
		public void setTid(String tid) {
			this.tid = tid;
		}

		@Override
		public String getAuthor() {
			return maskName;
		}

		@Override
		public String getCreateTime() {
			return createTime;
		}

		@Override
		public String getContent() {
			return content;
		}

		@Override
		public void onClick(View v) {
			// The bundle gets type 11, this reply's pid and floor, setSkipStorey(true) and tid.
			// The detail is then opened from the clicked view's context.
			SkipCardDetailBundle bundle = new SkipCardDetailBundle();
			bundle.setType(11);
			bundle.setPid(pid);
			bundle.setFollor(floor);
			bundle.setSkipStorey(true);
			bundle.setTid(tid);
			NewCardDetailActivity.skip(v.getContext(), bundle);
		}

		@Override
		public boolean isValidData() {
			// Valid only when both maskName and content are non-empty.
			return !TextUtils.isEmpty(getAuthor()) && !TextUtils.isEmpty(content);
		}
	}
}
