/*
 * Holds one circle's profile, filled from JSON in one of two ways. valueOf reads the nested
 * result.groupinfo object and sets only the name, logo, joined flag, member count and topic count;
 * if anything throws, it logs the exception and returns the partly filled instance. initData reads
 * a flat object, builds fresh thumbnail and admin lists, strips "&amp;" and "&quot;" from the
 * name, and stores every value through the setters. Both paths store values through setters that
 * pass them to VOUtil.get.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class CircleMessageResult implements Serializable{
	/**
	 * 圈子
	 *
	 */
	private static final long serialVersionUID = -5932843805127852352L;

	private String circletype;
	
	private String ablumNum;

	private String status;

	/**
	 * Null until initData runs; then holds one "imgsrcThumb" string for each object entry of
	 * imageArray, in array order.
	 */
	private ArrayList<String> imglist;

	/**
	 * Set by initData with optInt, so it is 0 when "totalPhoto" is missing or not numeric.
	 */
	private int totalPhoto;

	/**
	 * Neither valueOf nor initData sets this, so it stays 0 unless setCode is called.
	 */
	private int code;
	
	//代表头像的地址
	private String imgUrl;
	private String logUrl;
	
	//椭圆形底头像地址
	private String imgBigUrl;


	private String styleId;

	private String circleName;

	private String isAttention;

	private String creater;

	private String members;

	/**
	 * Capitalised field; both parsers write it only through setTopicNum.
	 */
	private String TopicNum;
	private String dis ;
	private String smallAvatarBoxUrl;
	private String bigAvatarBoxUrl;

	private String desc;
	private String cTime;
	/**
	 * Null until initData runs; then holds one entry per key of the "admins" object, in that
	 * object's key iteration order.
	 */
	private ArrayList<CircleAdminMessageResult> adminList;
	public String getCircleName() {
		return VOUtil.get(circleName);
	}

	public void setCircleName(String circleName) {
		this.circleName = VOUtil.get(circleName);
	}

	public String getDis() {
		return VOUtil.get(dis);
	}

	public void setDis(String dis) {
		this.dis = VOUtil.get(dis);
	}

	public String getIsAttention() {
		return VOUtil.get(isAttention);
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = VOUtil.get(isAttention);
	}

	public String getCreater() {
		return VOUtil.get(creater);
	}

	public void setCreater(String creater) {
		this.creater = VOUtil.get(creater);
	}

	public String getMembers() {
		return VOUtil.get(members);
	}

	public void setMembers(String members) {
		this.members = VOUtil.get(members);
	}

	public String getTopicNum() {
		return VOUtil.get(TopicNum);
	}

	public void setTopicNum(String topicNum) {
		TopicNum = VOUtil.get(topicNum);
	}

	public String getAblumNum() {
		return VOUtil.get(ablumNum);
	}

	public void setAblumNum(String ablumNum) {
		this.ablumNum = VOUtil.get(ablumNum);
	}

	public String getImgUrl() {
		return VOUtil.get(imgUrl);
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = VOUtil.get(imgUrl);
	}

	public String getLogUrl() {
		return VOUtil.get(logUrl);
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = VOUtil.get(logUrl);
	}

	public String getImgBigUrl() {
		return VOUtil.get(imgBigUrl);
	}

	public void setImgBigUrl(String imgBigUrl) {
		this.imgBigUrl = VOUtil.get(imgBigUrl);
	}

	public String getStyleId() {
		return VOUtil.get(styleId);
	}

	public void setStyleId(String styleId) {
		this.styleId = VOUtil.get(styleId);
	}

	public String getCircletype() {
		return VOUtil.get(circletype);
	}

	public void setCircletype(String circletype) {
		this.circletype = VOUtil.get(circletype);
	}

	public int getTotalPhoto() {
		return VOUtil.get(totalPhoto);
	}

	public void setTotalPhoto(int totalPhoto) {
		this.totalPhoto = VOUtil.get(totalPhoto);
	}

	public String getcTime() {
		return VOUtil.get(cTime);
	}

	public void setcTime(String cTime) {
		this.cTime = VOUtil.get(cTime);
	}

	public String getStatus() {
		return VOUtil.get(status);
	}

	public void setStatus(String status) {
		this.status = VOUtil.get(status);
	}

	public String getDesc() {
		return VOUtil.get(desc);
	}

	public void setDesc(String desc) {
		this.desc = VOUtil.get(desc);
	}

	public int getCode() {
		return VOUtil.get(code);
	}

	public void setCode(int code) {
		this.code = VOUtil.get(code);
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

	public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
		this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
	}

	public ArrayList<String> getImglist() {
		return VOUtil.get(imglist);
	}

	public void setImglist(ArrayList<String> imglist) {
		this.imglist = VOUtil.get(imglist);
	}

	public ArrayList<CircleAdminMessageResult> getAdminList() {
		return VOUtil.get(adminList);
	}

	public void setAdminList(ArrayList<CircleAdminMessageResult> adminList) {
		this.adminList = VOUtil.get(adminList);
	}
	public static CircleMessageResult valueOf(JSONObject obj){
		CircleMessageResult message =new CircleMessageResult();
		// A null input gives an instance with every field left at its default.
		if (obj==null) {
			return message;
		}
		try {
			// If "result" is missing, result is null, the next call throws, and the catch logs it
			// and returns the empty message.
			JSONObject result=obj.optJSONObject("result");
			JSONObject groupinfo=result.optJSONObject("groupinfo");
			// A missing groupinfo returns the message unchanged, without any log entry.
			if (groupinfo !=null ) {
				String groupName=groupinfo.optString("groupName");
				message.setCircleName(groupName);
				// Here "logo" goes to imgUrl, while initData fills imgUrl from "logoSmall" and
				// logUrl from "logo".
				String imgURL=groupinfo.optString("logo");
				message.setImgUrl(imgURL);
				String joinGroup=groupinfo.optString("joinGroup");
				// The "joinGroup" value is stored as isAttention.
				message.setIsAttention(joinGroup);
				String members=groupinfo.optString("members");
				message.setMembers(members);
				String topic=groupinfo.optString("topic");
				message.setTopicNum(topic);
			}
		} catch (Exception e) {
			LogUtil.developerLog("CircleMessageResult", "exception:"+e.getMessage());
		}
		return message;
		
	}

	public void initData(JSONObject jo){
		// jo must not be null. optJSONArray and optJSONObject give null for a missing or mistyped
		// key, and both parse helpers accept null.
		JSONArray imgarry = jo.optJSONArray("imageArray");
		JSONObject adminobj = jo.optJSONObject("admins");
		
		// The field is assigned raw and then stripped in two steps. The "&amp;" pass writes back
		// to the field, and the next line reads that field, so the two lines must stay in this
		// order.
		circleName=jo.optString("name");
		// Fresh lists are built on each call and replace the stored ones through the setters, so
		// calling initData twice does not append.
		ArrayList<CircleAdminMessageResult> adminList=new ArrayList<CircleAdminMessageResult>();
		parseAdminList(adminobj, adminList);
		ArrayList<String> imglist=new ArrayList<String>();
		parseImageList(imgarry, imglist);

		// Entities are removed, not decoded: "Tom &amp; &quot;Jerry&quot;" becomes "Tom  Jerry".
		circleName = replaceString("&amp;", circleName, "");
		// This local shadows the field and carries both removals, and it is the value stored at
		// setCircleName below.
		String circleName = replaceString("&quot;", this.circleName, "");
		String dis=jo.optString("description");
		String isAttention=jo.optString("isAttention");
		String creater=jo.optString("maskName");
		String members=jo.optString("members");
		String topicNum=jo.optString("topic");
		// The JSON key "ablums" feeds ablumNum.
		String ablumNum=jo.optString("ablums");
		String imgUrl = jo.optString("logoSmall");
		String logoUrl = jo.optString("logo");
		String imgBigUrl = jo.optString("imgBigUrl");
		String styleId = jo.optString("styleId");
		String circleType = jo.optString("circletype");
		// optInt returns 0 for a missing or non-numeric value.
		int totalPhoto = jo.optInt("totalPhoto");
		String cTime = jo.optString("openTime");

		setcTime(cTime);
		setCircletype(circleType);
		setTotalPhoto(totalPhoto);
		setAblumNum(ablumNum);
		setCircleName(circleName) ;
		setCreater(creater);
		setDis(dis) ;
		setImgBigUrl(imgBigUrl);
		setLogUrl(logoUrl);
		setImgUrl(imgUrl);
		setIsAttention(isAttention);
		setMembers(members);
		setTopicNum(topicNum);
		setStyleId(styleId);
		setImglist(imglist);
		setAdminList(adminList);

		// Read straight into the setters; optString gives "" when a key is absent.
		setBigAvatarBoxUrl(jo.optString("bigAvatarBoxUrl"));
		setSmallAvatarBoxUrl(jo.optString("smallAvatarBoxUrl"));

	}

	//将circleName循环变量，里面的特殊字符(&amp;),(&quot;)，去掉，
	//这里写一个方法，在方法里循环遍历，将需要去掉的特殊字符，传过来
	private String replaceString(String target,String text,String replacement){
		// Loops because one pass can join fragments into a new match: "&am&amp;p;" becomes "&amp;"
		// after one pass and "" after the second. text must not be null, and replacement must not
		// contain target, or this never ends.
		while(text.contains(target)){
			text=text.replace(target,replacement);
		}
		return text;
	}

	private void parseAdminList(JSONObject adminobj,
			ArrayList<CircleAdminMessageResult> adminList) {
		// A null admins object leaves the list empty.
		if (adminobj != null) {
			Iterator<?> iterator = adminobj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				// The key is passed along with its value; a value that is not a JSON object
				// reaches CircleAdminMessageResult.valueOf as null.
				JSONObject admin = adminobj.optJSONObject(key);
				adminList.add(CircleAdminMessageResult.valueOf(admin,key));
			}
		}
	}

	private void parseImageList(JSONArray imgarry,
			ArrayList<String> imglist) {
		if (imgarry != null) {
			for (int i = 0; i < imgarry.length(); i++) {
				LogUtil.i("logyy", "org.json.JSONArray imgarry"+imgarry.length());
				JSONObject imgobj = imgarry.optJSONObject(i);
				// Entries that are not objects are skipped, and an object without "imgsrcThumb"
				// adds "". Example: [{"imgsrcThumb":"a.jpg"}, 5, {}] gives ["a.jpg", ""].
				if(imgobj != null){
					imglist.add(imgobj.optString("imgsrcThumb"));
				}
			}
		}
	}
}
