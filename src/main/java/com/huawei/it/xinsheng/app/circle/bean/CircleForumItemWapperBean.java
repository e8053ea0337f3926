/*
 * Holds a parsed forum response in which result carries a theme list (name and id) and a list of
 * topic items. Each topic item acts as a list row source through ListItemHolder.IListItemable: the
 * holder asks it for a corner badge, face URL, title with flag icons, a relative time, a category
 * line and a count row. An item may carry a lastPostBean, which supplies the newest reply for
 * ListItemHolderLastReply. Beans are filled only through their public fields and setters, and the
 * display methods read those fields without changing them.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;

import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.TimeUtils;

public class CircleForumItemWapperBean extends BaseBean
{
	/**
	 * The whole payload hangs off this field, so it is null until the response has been parsed
	 * into it.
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
	public static class CircleForumItemBean extends BaseBean implements ListItemHolder.IListItemable
	{
		public String tipscount;
		public String boardName;
		public String categoryName;
		public int top;
		public int dist;
		public int commend;
		public String hide;
		/**
		 * Starts as an empty string, so no board icon is added in zsetTitleStr unless the payload
		 * sets it to "1".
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
		public boolean isOpenLine = false;
		public lastPostBean lastPost;

		public String getTid()
		{
			return tid;
		}

		@Override
		public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
			// At most one badge is set, checked in the order top, dist, commend. For example,
			// top=1 and dist=1 shows only the top image. When none equals 1 the ImageView is left
			// as is and false is returned.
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
			}
			return isShow;
		}

		@Override
		public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView) {
			return false;
		}

		@Override
		public String zgetFaceurl() {
			return this.AuthorheadimageUrl;
		}

		@Override
		public boolean zsetAuthorName(Context context, TextView tvName, ImageView iv_list_superscript) {
			return false;
		}

		@Override
		public String zgetTime() {
			// The age text comes from cTime, not from any other time field.
			String time = TimeUtils.formatAgo(this.cTime);
			return time;
		}

		@Override
		public boolean zsetTitleStr(Context context, TextView tv_title) {
			// One drawable id per flag goes into the array, and 0 where the flag is not "1". For
			// example, hide="1" and sync_forum="0" gives {authority icon, 0}.
			CharSequence charTitle = XsViewUtil.appenXsTitleFlagIcon(context
					, this.title, tv_title, new int[]{"1".equals(hide) ? R.drawable.h_pic_authority_gx : 0,
							"1".equals(sync_forum) ? R.drawable.h_pic_borad_gx : 0 });
			tv_title.setText(charTitle);
			// For "book" topics the title is set a second time, replacing the flagged title with
			// the same text plus a reading icon. The null check keeps a missing topicType from
			// throwing.
			if(topicType!=null&&topicType.equals("book")){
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
			// The info line shows categoryName; boardName is not used here.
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
			// isCloseLine returns isOpenLine as it stands, which is false by default.
			return isOpenLine;
		}

		@Override
		public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
			// The array alternates an icon resource and its text, giving three pairs in this
			// order: views, replies, tipscount. The counts are passed as raw strings.
			return SimpleInfoHodler.SimpleInfobean.createList(new Object[]{
					R.drawable.h_ico_look, viewcount
					,R.drawable.h_ico_behind, replyCount
					,R.drawable.h_ico_goodpraise, tipscount
			});
		}

		@Override
		public List<MedalResult> getSimpleMedalDatas() {
			return null;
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

		@Override
		public String getAuthor() {
			// The reply author shown is maskName, not uid.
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
		}

		@Override
		public boolean isValidData() {
			// A reply counts as valid only when both maskName and content are non-empty. For
			// example, content "" makes it invalid even when a name is present.
			return !TextUtils.isEmpty(getAuthor()) && !TextUtils.isEmpty(content);
		}
	}
}
