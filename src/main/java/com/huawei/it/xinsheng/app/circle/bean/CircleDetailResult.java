/*
 * Turns one circle-detail JSON object into a bean holding its id, name, category id, member count,
 * logo URL and a list of group categories as id/name pairs. The static valueOf factory does all
 * the parsing: it reads each string with an empty-string default, then fills the category list
 * from the array, or with one fallback entry when the array is missing or empty. The other methods
 * only get and set fields, and the category list is handed out as the live instance.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BasicNameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.ResourceUtil;

public class CircleDetailResult {
	private String gid;
	private String gName;
	private String categoryId;
	private String members;
	private String logoUrl;
	/**
	 * The list is created here so that valueOf can append through getGroupCategory() without a
	 * null check. If setGroupCategory is given null, later appends fail.
	 */
	private List<NameValuePair> groupCategory = new ArrayList<NameValuePair>();
	
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getgName() {
		return gName;
	}
	public void setgName(String gName) {
		this.gName = gName;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getMembers() {
		return members;
	}
	public void setMembers(String members) {
		this.members = members;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public List<NameValuePair> getGroupCategory() {
		return groupCategory;
	}
	public void setGroupCategory(List<NameValuePair> groupCategory) {
		this.groupCategory = groupCategory;
	}
	
	/**
	 * The job argument must be non-null. Absent keys such as "logo" become "", so every string
	 * field ends up non-null after parsing.
	 */
	public static CircleDetailResult valueOf(JSONObject job) {
		CircleDetailResult mCircleDetailResult = new CircleDetailResult();
		String gid = job.optString("gid","");//家庭号
		String gName = job.optString("name","");//家庭名字
		String categoryId = job.optString("categoryId","");//家庭类型id
		String members = job.optString("members","");//家庭人数
		String logoUrl = job.optString("logo","");//家庭头像
		mCircleDetailResult.setGid(gid);
		mCircleDetailResult.setgName(gName);
		mCircleDetailResult.setCategoryId(categoryId);
		mCircleDetailResult.setMembers(members);
		mCircleDetailResult.setLogoUrl(logoUrl);
		JSONArray groupCategoryArr = job.optJSONArray("groupCategory");//家庭类型
		// A null or empty array still gives exactly one entry: for "groupCategory": [] the list
		// becomes [("0", the tag_default_class string)], so callers always see at least one
		// category.
		if(groupCategoryArr == null || groupCategoryArr.length() <= 0){
			NameValuePair mNameValuePair = new BasicNameValuePair("0", ResourceUtil.getString(R.string.tag_default_class));			
			mCircleDetailResult.getGroupCategory().add(mNameValuePair);
		}
		else{
			for (int j = 0; j < groupCategoryArr.length(); j++) {
				JSONObject job2 = groupCategoryArr.optJSONObject(j);
				String groupCategoryId = job2.optString("id","");//数组里每个json中id
				String groupCategoryName = job2.optString("name","");//数组里每个json中名字
				// Pairs keep the array order and duplicates are kept; an element without "id"
				// yields a pair whose key is "".
				NameValuePair mNameValuePair = new BasicNameValuePair(groupCategoryId, groupCategoryName);
				mCircleDetailResult.getGroupCategory().add(mNameValuePair);
			}
		}
		return mCircleDetailResult;
	}
}
