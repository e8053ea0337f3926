/*
 * Holds one entry of a circle list: id, name, logos in three sizes plus a default, member count,
 * topic count and a hide flag. It is built from a JSON object, either as a new instance by valueOf
 * or in place by initData. Both paths read the same keys, remove "&amp;" and then "&quot;" from
 * the name, and take the topic count from the caller rather than from the JSON.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONObject;

public class CircleMoreResult {

	/**
	 * Fields start as empty strings and hide starts as "-1", so no field is null before any setter
	 * runs.
	 */
	private String name = "";
	private String gid = "";
	private String members = "";
	private String logo = "";
	private String logoBig = "";
	private String logoMiddle = "";
	private String logoSmall = "";
	/**
	 * Neither parser reads cateName or cateId, so they keep "" unless their setters are called.
	 */
	private String cateName = "";
	private String cateId = "";
	private String topicNum = "";
	private String hide = "-1";

	public String getName() {
		return VOUtil.get(name);
	}

	public void setName(String name) {
		this.name = VOUtil.get(name);
	}

	public String getGid() {
		return VOUtil.get(gid);
	}

	public void setGid(String gid) {
		this.gid = VOUtil.get(gid);
	}

	public String getMembers() {
		return VOUtil.get(members);
	}

	public void setMembers(String members) {
		this.members = VOUtil.get(members);
	}

	public String getLogo() {
		return VOUtil.get(logo);
	}

	public void setLogo(String logo) {
		this.logo = VOUtil.get(logo);
	}

	public String getLogoBig() {
		return VOUtil.get(logoBig);
	}

	public void setLogoBig(String logoBig) {
		this.logoBig = VOUtil.get(logoBig);
	}

	public String getLogoMiddle() {
		return VOUtil.get(logoMiddle);
	}

	public void setLogoMiddle(String logoMiddle) {
		this.logoMiddle = VOUtil.get(logoMiddle);
	}

	public String getLogoSmall() {
		return VOUtil.get(logoSmall);
	}

	public void setLogoSmall(String logoSmall) {
		this.logoSmall = VOUtil.get(logoSmall);
	}

	public String getCateName() {
		return VOUtil.get(cateName);
	}

	public void setCateName(String cateName) {
		this.cateName = VOUtil.get(cateName);
	}

	public String getCateId() {
		return VOUtil.get(cateId);
	}

	public void setCateId(String cateId) {
		this.cateId = VOUtil.get(cateId);
	}

	public String getTopicNum() {
		return VOUtil.get(topicNum);
	}

	public void setTopicNum(String topicNum) {
		this.topicNum = VOUtil.get(topicNum);
	}

	public String getHide() {
		return VOUtil.get(hide);
	}

	public void setHide(String hide) {
		this.hide = VOUtil.get(hide);
	}

	public static CircleMoreResult valueOf(JSONObject jo, String topicNum){
		CircleMoreResult cirmore = new CircleMoreResult();
		
		// jo must not be null.
		cirmore.setGid(jo.optString("gid"));
		String name = jo.optString("name");
		// Repeated until no match remains, because removal can form a new "&amp;" from its
		// neighbours, e.g. "&am&amp;p;".
		while(name.contains("&amp;")){
			name = name.replace("&amp;", "");
		}
		// The "&quot;" pass runs only after every "&amp;" is gone. Example: "&&amp;quot;" becomes
		// "&quot;" and then ""; "A&amp;&quot;B" becomes "A&quot;B" and then "AB".
		while(name.contains("&quot;")){
			name = name.replace("&quot;", "");
		}
		cirmore.setName(name);
		cirmore.setLogoBig(jo.optString("logoBig"));
		cirmore.setLogoMiddle(jo.optString("logoMiddle"));
		cirmore.setLogoSmall(jo.optString("logoSmall"));
		cirmore.setLogo(jo.optString("logo"));
		cirmore.setMembers(jo.optString("members"));
		// The topic count comes from the argument, not from the JSON object.
		cirmore.setTopicNum(topicNum);
		// hide stays "-1" when the key is absent.
		cirmore.setHide(jo.optString("hide", "-1"));
		
		return cirmore;
	}

	public void initData(JSONObject jsonmore, String topicNum){
		setGid(jsonmore.optString("gid"));
		String name = jsonmore.optString("name");
		// Same removal order as valueOf, so both paths store identical names for the same input.
		name = replaceString("&amp;",name,"");
		name = replaceString("&quot;",name,"");
		setName(name);
		setLogoBig(jsonmore.optString("logoBig"));
		setLogoMiddle(jsonmore.optString("logoMiddle"));
		setLogoSmall(jsonmore.optString("logoSmall"));
		setLogo(jsonmore.optString("logo"));
		setMembers(jsonmore.optString("members"));
		setTopicNum(topicNum);
		setHide(jsonmore.optString("hide", "-1"));
	}

	/**
	 * text must not be null, and replacement must not contain target, or the loop never ends.
	 */
	private String replaceString(String target, String text, String replacement){
		while(text.contains(target)){
			text = text.replace(target, replacement);
		}
		return text;
	}
}
