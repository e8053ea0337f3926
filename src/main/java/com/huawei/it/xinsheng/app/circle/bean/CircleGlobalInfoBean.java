/*
 * Holds global circle settings read from a JSON object by valueOf. These include attachment size
 * and count limits, allowed attachment and image extensions, image and logo sizes, content length
 * and a daily share limit. valueOf returns null for a null object and otherwise copies every field
 * from the key with the same name.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONObject;

/**
 * attach_allow_size and attach_limit start at 100 and 9, and the string fields start empty. These
 * starting values remain only on instances built with the constructor, because valueOf assigns
 * every field.
 */
public class CircleGlobalInfoBean {
    /** 附件大小 */
    private int attach_allow_size = 100;
    /** 上传附件数量 */
    private int attach_limit = 9;
    /** 上传的附件类型 */
    private String attach_allow_exts = "";
    /** 允许上传的图片大小 */
    private int allowed_image_size;
    /** 允许上传的图片类型 */
    private String images_allow_exts = "";
    /** 大小 */
    private int spaceSize;
    /** 热议话题人数 */
    private int hotTopic;
    /** 大小 */
    private int logoSize;
    /** 论坛申请 */
    private String apply = "";
    /** 话题长度 */
    private int forum_content_limit;
    /** 关注 */
    private int JoinOrFollow;
    /** 附件类型 */
    private String  bbs_attach_allow="";
    /**每天分享的次数*/
    private int day_share_limit;

    /**
     * optInt gives 0 and optString gives the empty string for a missing key. So a JSON object
     * without attach_limit yields 0 in that field, not 9.
     */
    public static CircleGlobalInfoBean valueOf(JSONObject jobject){
        // A null input gives null, so a caller has to check the result before calling any getter.
        if(jobject == null) return null;

        CircleGlobalInfoBean info = new CircleGlobalInfoBean();
        // optInt also falls back to 0 for a value that cannot be read as a number.
        info.attach_allow_size = jobject.optInt("attach_allow_size");
        info.attach_limit = jobject.optInt("attach_limit");
        // Extension lists are copied as raw strings; no splitting or checking happens here.
        info.attach_allow_exts = jobject.optString("attach_allow_exts");
        info.allowed_image_size = jobject.optInt("allowed_image_size");
        info.images_allow_exts = jobject.optString("images_allow_exts");
        info.spaceSize = jobject.optInt("spaceSize");
        info.hotTopic = jobject.optInt("hotTopic");
        info.logoSize = jobject.optInt("logoSize");
        info.apply = jobject.optString("apply");
        info.forum_content_limit = jobject.optInt("forum_content_limit");
        // The key keeps the capitalised spelling JoinOrFollow, matching the field name.
        info.JoinOrFollow = jobject.optInt("JoinOrFollow");
        info.bbs_attach_allow = jobject.optString("bbs_attach_allow");
        info.day_share_limit = jobject.optInt("day_share_limit");

        return info;
    }
    public int getAttach_allow_size() {
        return VOUtil.get(attach_allow_size);
    }
    public void setAttach_allow_size(int attach_allow_size) {
        this.attach_allow_size = VOUtil.get(attach_allow_size);
    }
    public int getAttach_limit() {
        return VOUtil.get(attach_limit);
    }
    public void setAttach_limit(int attach_limit) {
        this.attach_limit = VOUtil.get(attach_limit);
    }
    public String getAttach_allow_exts() {
        return VOUtil.get(attach_allow_exts);
    }
    public void setAttach_allow_exts(String attach_allow_exts) {
        this.attach_allow_exts = VOUtil.get(attach_allow_exts);
    }
    public int getAllowed_image_size() {
        return VOUtil.get(allowed_image_size);
    }
    public void setAllowed_image_size(int allowed_image_size) {
        this.allowed_image_size = VOUtil.get(allowed_image_size);
    }
    public String getImages_allow_exts() {
        return VOUtil.get(images_allow_exts);
    }
    public void setImages_allow_exts(String images_allow_exts) {
        this.images_allow_exts = VOUtil.get(images_allow_exts);
    }
    public int getSpaceSize() {
        return VOUtil.get(spaceSize);
    }
    public void setSpaceSize(int spaceSize) {
        this.spaceSize = VOUtil.get(spaceSize);
    }
    public int getHotTopic() {
        return VOUtil.get(hotTopic);
    }
    public void setHotTopic(int hotTopic) {
        this.hotTopic = VOUtil.get(hotTopic);
    }
    public int getLogoSize() {
        return VOUtil.get(logoSize);
    }
    public void setLogoSize(int logoSize) {
        this.logoSize = VOUtil.get(logoSize);
    }
    public String getApply() {
        return VOUtil.get(apply);
    }
    public void setApply(String apply) {
        this.apply = VOUtil.get(apply);
    }
    public int getForum_content_limit() {
        return VOUtil.get(forum_content_limit);
    }
    public void setForum_content_limit(int forum_content_limit) {
        this.forum_content_limit = VOUtil.get(forum_content_limit);
    }
    public int getJoinOrFollow() {
        return VOUtil.get(JoinOrFollow);
    }
    public void setJoinOrFollow(int joinOrFollow) {
        JoinOrFollow = VOUtil.get(joinOrFollow);
    }
    public String getBbs_attach_allow() {
        return VOUtil.get(bbs_attach_allow);
    }
    public void setBbs_attach_allow(String bbs_attach_allow) {
        this.bbs_attach_allow = VOUtil.get(bbs_attach_allow);
    }

    public int getDay_share_limit() {
        return VOUtil.get(day_share_limit);
    }

    public void setDay_share_limit(int day_share_limit) {
        this.day_share_limit = VOUtil.get(day_share_limit);
    }
}
