/*
 * Models a circle-channel home page as a three-level tree: a wrapper holds a result list of
 * section beans, each section holds head-item beans, and each head item holds the item beans shown
 * as list rows. Each level implements the interface a shared list holder reads, so the holders
 * pull titles, icons and colors through the z-prefixed methods, while the plain getters and
 * setters pass values through VOUtil.get. Color strings are parsed again on every call and fall
 * back to a fixed opaque ARGB value when parsing fails. Item beans pick their row layout from
 * whether an image URL is present, and format their displayed time from the last-reply time.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHeadItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.TimeUtils;

/**圈子频道首页*/
public class CircleHomeBean extends BaseBean implements ListMulItemHolder.IListMulItemable {

	private String title;
    private String color;
    private String type;
    private String icon;
    /**
     * Starts as an empty list, so a section that was never filled still has a list instance;
     * setList replaces it with whatever VOUtil.get returns for the argument.
     */
    private List<CircleHomeHeadItemBean> list = new ArrayList<CircleHomeHeadItemBean>(0);//存item
    
	public String getTitle() {
		return VOUtil.get(title);
	}
	public void setTitle(String title) {
		this.title = VOUtil.get(title);
	}
	public String getColor() {
		return VOUtil.get(color);
	}
	public void setColor(String color) {
		this.color = VOUtil.get(color);
	}
	public String getType() {
		return VOUtil.get(type);
	}
	public void setType(String type) {
		this.type = VOUtil.get(type);
	}
	public String getIcon() {
		return VOUtil.get(icon);
	}
	public void setIcon(String icon) {
		this.icon = VOUtil.get(icon);
	}
	public List<CircleHomeHeadItemBean> getList() {
		return VOUtil.get(list);
	}
	public void setList(List<CircleHomeHeadItemBean> list) {
		this.list = VOUtil.get(list);
	}

    @Override
    public int zgetMulItemColor() {
		// Fallback used when Color.parseColor throws, for example on null or on "#12345", whose
		// length fits neither #RRGGBB nor #AARRGGBB; a valid "#3366cc" instead yields 0xff3366cc.
		int color = 0xffe70012;
    	try{
    		color = Color.parseColor(this.color);
    	}catch(Exception e){
    		
    	}
        return color;
    }

    @Override
    public int zgetmulitemLineColor() {
        // The section's line uses the same color as its label, including the fallback when the
        // color string does not parse.
        return zgetMulItemColor();
    }

    @Override
    public Drawable zgetbackGroundColor() {
        return null;
    }

    @Override
    public String zgetMulItemName() {
        // Returns the field as stored rather than through VOUtil.get, so this can be null when no
        // title was set.
        return this.title;
    }

    @Override
    public int getOperateViewResId() {
        return 0;
    }

    @Override
    public String getIconUrl(){
        // Returns the raw field like zgetMulItemName, not the VOUtil.get result that getIcon
        // gives.
        return this.icon;
    }

    @Override
    public boolean zInvisibleLine(){
        return false;
    }

    public boolean zIsVideo(){
        return false;
    }
	
	/**
	 * Top of the tree; result starts empty, so a wrapper with no sections still has a list to
	 * iterate.
	 */
	public static class CircleHomeWapperBean extends BaseBean {
		public List<CircleHomeBean>  result = new ArrayList<CircleHomeBean>(0);
	}
	
	/**
	 * Middle level: a heading with its own title, icon and color, plus the data list of rows shown
	 * under it.
	 */
	public static class CircleHomeHeadItemBean extends BaseBean implements ListHeadItemHolder.IListHeadItemable{
		
		private String title;
		private String type;
		private String color;
		private String icon;
		private List<CircleHomeItemBean> data = new ArrayList<CircleHomeItemBean>(0);
		
		public String getTitle() {
			return VOUtil.get(title);
		}
		public void setTitle(String title) {
			this.title = VOUtil.get(title);
		}
		public String getType() {
			return VOUtil.get(type);
		}
		public void setType(String type) {
			this.type = VOUtil.get(type);
		}
		public String getColor() {
			return VOUtil.get(color);
		}
		public void setColor(String color) {
			this.color = VOUtil.get(color);
		}
		public String getIcon() {
			return VOUtil.get(icon);
		}
		public void setIcon(String icon) {
			this.icon = VOUtil.get(icon);
		}
		public List<CircleHomeItemBean> getData() {
			return VOUtil.get(data);
		}
		public void setData(List<CircleHomeItemBean> data) {
			this.data = VOUtil.get(data);
		}

        @Override
        public String zgetHeadTitleLogo() {
            // Both head getters return the raw fields, not the VOUtil.get results that getIcon and
            // getTitle give.
            return icon;
        }

        @Override
        public String zgetHeadTitleName() {
            return title;
        }
        @Override
        public int zgetHeadLine7TextColor() {
        	// Same fallback rule as the section color: any exception from Color.parseColor leaves
        	// this default.
        	int color = 0xffe70012;
        	try{
        		color = Color.parseColor(this.color);
        	}catch(Exception e){
        		
        	}
            return color;
           
        }
	}

	/**
	 * Leaf level: one topic row, giving the item holder its title, author, avatar URLs, time and
	 * an optional single image.
	 */
	public static class CircleHomeItemBean extends BaseBean implements ListItemHolder2.IListItemable2,IAttachListable{

		private String title;
		private String maskName;
		private String name;
		private String faceUrl;
		private String logo;
		private String smallAvatarBoxUrl;
		private String bigAvatarBoxUrl;
		private String img;
		private String pass_tid;
		private String class_id;
		private String color;
		private String gid;
		private String topicType;
		private String url; 
		private String replycount;
		private String viewcount;
		// 时间
		private String cTime;
		// 上次回复时间
		private String rTime;

		public String getTitle() {
			return VOUtil.get(title);
		}
		public void setTitle(String title) {
			this.title = VOUtil.get(title);
		}
		
		public String getMaskName() {
			return VOUtil.get(maskName);
		}
		public void setMaskName(String maskName) {
			this.maskName = VOUtil.get(maskName);
		}
		
		public void setLogo(String logo) {
			this.logo = VOUtil.get(logo);
		}

		public String getName() {
			return VOUtil.get(name);
		}
		public void setName(String name) {
			this.name = VOUtil.get(name);
		}
		public void setFaceUrl(String faceUrl) {
			this.faceUrl = VOUtil.get(faceUrl);
		}
		public String getBigAvatarBoxUrl() {
			return VOUtil.get(bigAvatarBoxUrl);
		}
		public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
			this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
		}
		
		public String getUrl() {
			return VOUtil.get(url);
		}
		public void setUrl(String url) {
			this.url = VOUtil.get(url);
		}
		public String getImg() {
			return VOUtil.get(img);
		}
		public void setImg(String img) {
			this.img = VOUtil.get(img);
		}
		public String getSmallAvatarBoxUrl() {
			return VOUtil.get(smallAvatarBoxUrl);
		}
		public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
			this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
		}
		public String getGid() {
			return VOUtil.get(gid);
		}
		public void setGid(String gid) {
			this.gid = VOUtil.get(gid);
		}
		public String getPass_tid() {
			return VOUtil.get(pass_tid);
		}
		public void setPass_tid(String pass_tid) {
			this.pass_tid = VOUtil.get(pass_tid);
		}
		public String getClass_id() {
			return VOUtil.get(class_id);
		}
		public void setClass_id(String class_id) {
			this.class_id = VOUtil.get(class_id);
		}
		
		public String getViewcount() {
			return VOUtil.get(viewcount);
		}
		public void setViewcount(String viewcount) {
			this.viewcount = VOUtil.get(viewcount);
		}
		public String getReplycount() {
			return VOUtil.get(replycount);
		}
		public void setReplycount(String replycount) {
			this.replycount = VOUtil.get(replycount);
		}
		public String getcTime() {
			return VOUtil.get(cTime);
		}
		public void setcTime(String cTime) {
			this.cTime = VOUtil.get(cTime);
		}
		
		public void setColor(String color) {
			this.color = VOUtil.get(color);
		}
		
		public String getTopicType() {
			return VOUtil.get(topicType);
		}
		
		public String getrTime() {
			return VOUtil.get(rTime);
		}
		public void setrTime(String rTime) {
			this.rTime = VOUtil.get(rTime);
		}
		public void setTopicType(String topicType) {
			this.topicType = VOUtil.get(topicType);
		}
				
		@Override
		public String zgetVoiceUrl() {
			// Returns an empty string, never null, so this row never has a voice clip.
			return "";
		}
		@Override
		public String zgetFaceurl() {
			// Reads the same field as getFaceUrl, but returns it raw rather than through
			// VOUtil.get.
			return faceUrl;
		}
		@Override
		public String zgetSmallAvatarBoxUrl() {
			return this.smallAvatarBoxUrl;
		}
		@Override
		public boolean isShowFaceIcon() {
			// Always true, so the holder is always asked to show the author's face icon.
			return true;
		}
		@Override
		public String getLogo() {
			 return VOUtil.get(logo);
		}
		@Override
		public String getFaceUrl() {
			 return VOUtil.get(faceUrl);
		}
		@Override
		public boolean zsetAuthorName(Context context, TextView textView, ImageView imageView) {
			// Writes maskName into the text view only when it is non-empty; when it is empty or
			// null the view is untouched and false is returned, so the result reports whether the
			// name was set here.
			boolean result = false;

			if (!TextUtils.isEmpty(maskName)) {
				result = true;
				textView.setText(maskName);
			}

			return result;
		}
		
		@Override
		public String zgetBigAvatarBoxUrl() {
			return this.bigAvatarBoxUrl;
		}
		@Override
		public String zgetTime() {
			String time = "";
			try {
				 // Uses rTime, the last-reply time, not cTime. Example: an empty or null rTime
				 // gives "" without calling TimeUtils; a value that TimeUtils.format rejects also
				 // gives "", because the exception is swallowed and time keeps its initial value.
				 time = TextUtils.isEmpty(rTime) ? "" : TimeUtils.format(rTime);
			} catch (Exception e) {

			}
			return time;
		}
		@Override
		public boolean zsetTitleStr(Context context, TextView textView) {
			// Sets the raw title field, which may be null, and always reports that the title was
			// handled.
			textView.setText(this.title);
			return true;
		}
		@Override
		public boolean zsetDescStr(Context context, TextView textView) {
			return false;
		}
		@Override
		public boolean zgetInfo(Context context, TextView textView) {
			return false;
		}
		@Override
		public String zgetFromurl() {
			return null;
		}
		@Override
		public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View view) {
			return false;
		}
		@Override
		public int zgetShowType() {
			// Example: img null or "" gives type 0 and zgetImageUrlList gives null; img "a.jpg"
			// gives type 2 and the list {"a.jpg"}, so the show type and the image list always
			// agree.
			return TextUtils.isEmpty(img) ? 0 : 2;
		}
		@Override
		public boolean isShowArrow() {
			return false;
		}
		@Override
		public String[] zgetImageUrlList() {
				// The array has at most one URL, since this bean carries a single img field.
				return TextUtils.isEmpty(img) ?null:new String[]{img};
		}
		
		public String getColor() {
			return VOUtil.get(color);
		}
		
		/**
		 * This method and every interface method below it return null or false, so the row has no
		 * attachment text or images, no ad image, no superscript, no simple-info or medal data,
		 * and its line stays shown.
		 */
		@Override
		public String zgetAttachInfoText() {
			return null;
		}
		@Override
		public List<ImageBean> zgetAttachImageList() {
			return null;
		}
		
		@Override
		public boolean isAdsTypeImage() {
			return false;
		}
		@Override
		public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
			return false;
		}
		@Override
		public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
			return null;
		}
		@Override
		public List<MedalResult> getSimpleMedalDatas() {
			return null;
		}
		@Override
		public boolean isCloseLine() {
			return false;
		}
	}
}
