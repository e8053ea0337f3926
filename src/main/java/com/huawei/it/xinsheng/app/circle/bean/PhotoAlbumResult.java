/*
 * Builds a photo album record from a server JSON object and exposes its fields through getters and
 * setters. valueOf is the entry point. It reads each key with the org.json opt methods, so a
 * missing key yields an empty string or 0 instead of throwing, and it stores each value through
 * the matching setter. Every getter and setter passes its value through VOUtil.get, both on the
 * way in and on the way out.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONObject;

public class PhotoAlbumResult {
    private String coverUrl;
    private String coverImageGuest;
    private String albumId;
    private String albumName;
    private String createDate;
    private String mTime;
    private int photoNum;
    /**
     * Defaults to "0" so an instance built without valueOf or setHide still holds that value.
     */
    private String hide = "0";

    public static PhotoAlbumResult valueOf(JSONObject jo) {
        PhotoAlbumResult albumResult = new PhotoAlbumResult();
        // The JSON keys differ from the field names here: "coverImage" fills coverUrl, "id" fills
        // albumId, "name" fills albumName and "photoCount" fills photoNum.
        albumResult.setCoverUrl(jo.optString("coverImage"));
        albumResult.setAlbumId(jo.optString("id"));
        albumResult.setAlbumName(jo.optString("name"));
        albumResult.setCreateDate(jo.optString("createDate"));
        albumResult.setPhotoNum(jo.optInt("photoCount"));
        albumResult.setCoverImageGuest(jo.optString("coverImageGuest"));
        albumResult.setmTime(jo.optString("mTime"));
        // Unlike the other keys, this one is written straight to the field and skips setHide. When
        // the key is absent it falls back to "0" instead of an empty string.
        albumResult.hide = jo.optString("hide", "0");
        return albumResult;
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public String getCoverUrl() {
        return VOUtil.get(coverUrl);
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = VOUtil.get(coverUrl);
    }

    public String getCoverImageGuest() {
        return VOUtil.get(coverImageGuest);
    }

    public void setCoverImageGuest(String coverImageGuest) {
        this.coverImageGuest = VOUtil.get(coverImageGuest);
    }

    public String getAlbumId() {
        return VOUtil.get(albumId);
    }

    public void setAlbumId(String albumId) {
        this.albumId = VOUtil.get(albumId);
    }

    public String getAlbumName() {
        return VOUtil.get(albumName);
    }

    public void setAlbumName(String albumName) {
        this.albumName = VOUtil.get(albumName);
    }

    public String getCreateDate() {
        return VOUtil.get(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = VOUtil.get(createDate);
    }

    public String getmTime() {
        return VOUtil.get(mTime);
    }

    public void setmTime(String mTime) {
        this.mTime = VOUtil.get(mTime);
    }

    public int getPhotoNum() {
        return VOUtil.get(photoNum);
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = VOUtil.get(photoNum);
    }
}
