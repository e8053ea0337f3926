/*
 * Summary of one circle album: cover image, id, name, photo count, creation and update times and a
 * hide flag. It implements IListAlbumItemable so a shared album list holder can render it through
 * the zget methods. Those methods return the raw fields, while the ordinary getters pass values
 * through VOUtil.get. CircleAlbumWapperBean wraps a list of albums.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.content.Context;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListAlbumItemHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class CircleAlbumBean extends BaseBean implements ListAlbumItemHolder.IListAlbumItemable {
	
	private String coverImage;

	private String id;
	private String photoCount;
	
	private String name;

	private String createTime;
	
	/**
	 * Update time, appended to a localized label in zgetAlbumTime.
	 */
	private String mTime;
	
	
	
	//是否是隐藏圈子
	private String hide;

	public String getCoverImage() {
		return VOUtil.get(coverImage);
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = VOUtil.get(coverImage);
	}

	public String getId() {
		return VOUtil.get(id);
	}

	public void setId(String id) {
		this.id = VOUtil.get(id);
	}

	public void setPhotoCount(String photoCount) {
		this.photoCount = VOUtil.get(photoCount);
	}

	public String getName() {
		return VOUtil.get(name);
	}

	public void setName(String name) {
		this.name = VOUtil.get(name);
	}

	public String getCreateTime() {
		return VOUtil.get(createTime);
	}

	public void setCreateTime(String createTime) {
		this.createTime = VOUtil.get(createTime);
	}
	public String getPhotoCount() {
		return VOUtil.get(photoCount);
	}

	public String getmTime() {
		return VOUtil.get(mTime);
	}

	public void setmTime(String mTime) {
		this.mTime = VOUtil.get(mTime);
	}

	public void setHide(String hide) {
		this.hide = VOUtil.get(hide);
	}

	/**
	 * Returns the raw field rather than going through VOUtil.get as getCoverImage does.
	 */
	@Override
	public String zgetAlbumImg() {
		return coverImage;
	}

	@Override
	public String zgetAlbumName() {
		return name;
	}

	@Override
	public String zgetAlbumPhotosCount() {
		// Appends the letter P to the count: "12" becomes "12P". A null count gives "nullP".
		return photoCount + "P";
	}
    
	/**
	 * Unlike the other getters, returns the field without VOUtil.get.
	 */
	public String getHide() {
		return hide;
	}

	@Override
	public String zgetAlbumTime(Context c) {
		// Empty string is the result whenever the label cannot be built.
		String str = "";

		try {
			// String.concat throws NullPointerException when mTime is null; the catch then leaves
			// the result empty, as it does if the resource lookup fails.
			str = c.getResources().getString(R.string.last_up_data_time).concat(mTime);
		} catch (Exception e) {
		}
		
		return str;
	}
	
	/**
	 * Wrapper whose result list starts empty with capacity 0, so it is never null before filling.
	 */
	public static class CircleAlbumWapperBean extends BaseBean{
		
		public List<CircleAlbumBean> result= new ArrayList<CircleAlbumBean>(0);
	}
	
}
