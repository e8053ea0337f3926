/*
 * Holds the data shown on a circle post detail page: title and description, group ids and names,
 * share links, counters, state flags, a vote result, a main topic, and two lists of topics. It
 * does no parsing itself; callers fill it through setters and read it through getters or the two
 * public fields. Most string fields start as "", while boardName and tclassName start as null. The
 * only derived value is isCircleCard, which reads sync_forum.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.CardDetailTopic;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.CardDetailVoteResult;

import java.util.ArrayList;

/**
 * 详情的Object对象
 */
public class CircleDetailResultObject {
	private String desc = "";
	private String title = "";
	private String joinGroup = "";//加入小组名字
	private String groupName = "";//在小组名字
	private String gid = "";//小组id
	private String isTips = "";
	private String shareUrl = "";
	private String shareImageUrl = "";
	private String shareSummary = "";
	private String count = "";//点赞数
	private String circle_flag = "";
	private String viewCount = "";//浏览数
	private String replyCount = "";//评论数
	private String islock = "";
	private String haveCollection = "";//收藏
	private String isVote = "";
	/**
	 * An int with no initializer, so it reads 0 until setCode is called.
	 */
	private int code;
	private String tipsCount = "";
	private String is_share = "";
	/**
	 * Defaults to false until setTransmit(true) is called.
	 */
	private boolean transmit;//转发
	private String boardName;
	private String tclassName;
	/**
	 * Public, with no accessor, so callers read and write it directly; it starts as "-1" rather
	 * than "".
	 */
	public String hide = "-1";
	public String sync_forum = "-1";//"-1"=未关联bbs，“0”撤销关联，“1”远关联,转成bool
	
	/**
	 * Returns true only when sync_forum is exactly "1". The values "-1", "0", " 1" or null all
	 * give false. Calling equals on the literal means a null field does not throw.
	 */
	public boolean isCircleCard(){
		return "1".equals(sync_forum);
	}
	
	public int getCode() {
		return code;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * This object, topic and both lists below are created eagerly, so their getters return
	 * non-null values until a setter replaces them. The getters return the stored instances
	 * themselves, so changes made by a caller show up in this object.
	 */
	private CardDetailVoteResult vote = new CardDetailVoteResult();
	
	private CardDetailTopic topic = new CardDetailTopic();
	
	/**
	 * Kept separate from listCardDetailHotTopics below; each list has its own getter and setter.
	 */
	private ArrayList<CardDetailTopic> listCardDetailTopics = new ArrayList<CardDetailTopic>();
	
	private ArrayList<CardDetailTopic> listCardDetailHotTopics = new ArrayList<CardDetailTopic>();
	
	public CardDetailVoteResult getVote() {
		return vote;
	}

	public void setVote(CardDetailVoteResult vote) {
		this.vote = vote;
	}

	public String getIsVote() {
		return isVote;
	}

	public void setIsVote(String isVote) {
		this.isVote = isVote;
	}
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getTipsCount() {
		return tipsCount;
	}

	public void setTipsCount(String tipsCount) {
		this.tipsCount = tipsCount;
	}

	public String getIsTips() {
		return isTips;
	}

	public void setIsTips(String isTips) {
		this.isTips = isTips;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareSummary() {
		return shareSummary;
	}

	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}
	
	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getCircle_flag() {
		return circle_flag;
	}

	public void setCircle_flag(String circle_flag) {
		this.circle_flag = circle_flag;
	}

	public String getIslock() {
		return islock;
	}

	public void setIslock(String islock) {
		this.islock = islock;
	}

	public String getHaveCollection() {
		return haveCollection;
	}

	public void setHaveCollection(String haveCollection) {
		this.haveCollection = haveCollection;
	}

	public CardDetailTopic getTopic() {
		return topic;
	}

	public void setTopic(CardDetailTopic topic) {
		this.topic = topic;
	}

	public ArrayList<CardDetailTopic> getListCardDetailTopics() {
		return listCardDetailTopics;
	}

	public String getJoinGroup() {
		return joinGroup;
	}

	public void setJoinGroup(String joinGroup) {
		this.joinGroup = joinGroup;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public boolean isTransmit() {
		return transmit;
	}

	public void setTransmit(boolean transmit) {
		this.transmit = transmit;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list by the caller are
	 * seen here, and passing null makes getListCardDetailTopics return null.
	 */
	public void setListCardDetailTopics(
			ArrayList<CardDetailTopic> listCardDetailTopics) {
		this.listCardDetailTopics = listCardDetailTopics;
	}

	/**
	 * boardName has no initializer, so getBoardName returns null until this is called, unlike the
	 * fields that default to "".
	 */
	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getBoardName() {
		return boardName;
	}

	/**
	 * Like boardName, tclassName starts as null rather than "".
	 */
	public void setTclassName(String tclassName) {
		this.tclassName = tclassName;
	}

	public String getTclassName() {
		return tclassName;
	}

	public ArrayList<CardDetailTopic> getListCardDetailHotTopics() {
		return listCardDetailHotTopics;
	}

	/**
	 * Like the other list setter, this keeps the passed reference rather than a copy.
	 */
	public void setListCardDetailHotTopics(
			ArrayList<CardDetailTopic> listCardDetailHotTopics) {
		this.listCardDetailHotTopics = listCardDetailHotTopics;
	}
	
}
