/*
 * One row of a circle's administrator list, read by adminListAdater. It carries the
 * administrator's id, name, face URL, mask id and the URLs of two avatar frames. valueOf builds an
 * instance from a JSONObject, taking the id as a separate argument.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONObject;

public class CircleAdminListResult{

	private String adminFace;
	private String adminId;
	private String adminName;
	/**
	 * Passed to ActivitySkipUtils.friendSpaceSkip when the row is tapped.
	 */
	private String adminMaskId;
	private String smallAvatarBoxUrl;
	/**
	 * The adapter shows a plain avatar when this is empty, and the face merged with this frame
	 * otherwise.
	 */
	private String bigAvatarBoxUrl;
	
	public String getAdminFace() {
		return VOUtil.get(adminFace);
	}
	public void setAdminFace(String adminFace) {
		this.adminFace = VOUtil.get(adminFace);
	}
	public String getAdminMaskId() {
		return VOUtil.get(adminMaskId);
	}
	public void setAdminMaskId(String adminMaskId) {
		this.adminMaskId = VOUtil.get(adminMaskId);
	}
	public String getAdminName() {
		return VOUtil.get(adminName);
	}
	public void setAdminName(String adminName) {
		this.adminName = VOUtil.get(adminName);
	}
	public String getAdminId() {
		return VOUtil.get(adminId);
	}
	public void setAdminId(String adminId) {
		this.adminId = VOUtil.get(adminId);
	}
	public String getBigAvatarBoxUrl() {
		return VOUtil.get(bigAvatarBoxUrl);
	}
	public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
		this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
	}



	/**
	 * Reads the keys "name", "face", "maskId", "bigAvatarBoxUrl" and "smallAvatarBoxUrl".
	 * optString returns an empty string for a missing key, so a record without "face" ends with an
	 * empty face and gets the default head in the adapter. A null object throws
	 * NullPointerException.
	 */
	public static CircleAdminListResult valueOf(JSONObject object, String id) {
		CircleAdminListResult circleAdminListResult = new CircleAdminListResult();
		circleAdminListResult.setAdminId(id);
		circleAdminListResult.setAdminName(object.optString("name"));
		circleAdminListResult.setAdminFace(object.optString("face"));
		circleAdminListResult.setAdminMaskId(object.optString("maskId"));

		circleAdminListResult.setBigAvatarBoxUrl(object.optString("bigAvatarBoxUrl"));
		circleAdminListResult.setSmallAvatarBoxUrl(object.optString("smallAvatarBoxUrl"));

		return circleAdminListResult;
	}

	public String getSmallAvatarBoxUrl() {
		return VOUtil.get(smallAvatarBoxUrl);
	}

	public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
		this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
	}
}
