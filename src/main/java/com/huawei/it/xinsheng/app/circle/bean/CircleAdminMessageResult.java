/*
 * Serializable profile of one circle administrator with id, name, face URL, mask id and two avatar
 * frame URLs. Every accessor passes its value through VOUtil.get. valueOf fills an instance from a
 * JSONObject plus an id given separately.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CircleAdminMessageResult implements Serializable {
	
	/**
	 * An explicit serialVersionUID keeps the stream version fixed instead of letting Java derive
	 * it from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String adminName;
	private String adminFace;
	/**
	 * Set only through setMaskId; valueOf does not read a mask id from the JSON.
	 */
	private String maskId;

	private String bigAvatarBoxUrl;
	private String smallAvatarBoxUrl;
	private String adminId;



	public String getAdminName() {
		return VOUtil.get(adminName);
	}
	public void setAdminName(String adminName) {
		this.adminName = VOUtil.get(adminName);
	}
	public String getAdminFace() {

		return VOUtil.get(adminFace);
	}
	public void setAdminFace(String adminFace) {
		this.adminFace = VOUtil.get(adminFace);
	}

	public String getMaskId() {
		return VOUtil.get(maskId);
	}
	public void setMaskId(String maskId) {
		this.maskId = VOUtil.get(maskId);
	}

	public String getBigAvatarBoxUrl() {
		return VOUtil.get(bigAvatarBoxUrl);
	}

	public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
		this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
	}

	public String getSmallAvatarBoxUrl() {
		return VOUtil.get(smallAvatarBoxUrl);
	}

	public String getAdminId() {
		return VOUtil.get(adminId);
	}

	public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
		this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
	}

	public void setAdminId(String adminId) {
		this.adminId =  VOUtil.get(adminId);
	}

	/**
	 * The id comes from the argument, not the JSON. The other fields come from "name", "face",
	 * "bigAvatarBoxUrl" and "smallAvatarBoxUrl", and optString turns a missing key into an empty
	 * string.
	 */
	public static CircleAdminMessageResult valueOf(JSONObject object, String id) {
		CircleAdminMessageResult circleAdminMessageResult = new CircleAdminMessageResult();
		circleAdminMessageResult.setAdminId(id);
		circleAdminMessageResult.setAdminName(object.optString("name"));
		circleAdminMessageResult.setAdminFace(object.optString("face"));
		circleAdminMessageResult.setBigAvatarBoxUrl(object.optString("bigAvatarBoxUrl"));
		circleAdminMessageResult.setSmallAvatarBoxUrl(object.optString("smallAvatarBoxUrl"));

		return circleAdminMessageResult;
	}

}
