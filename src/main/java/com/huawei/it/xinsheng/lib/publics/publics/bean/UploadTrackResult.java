/*
 * Holds one video upload's data, filled once through the nested Builder. Afterwards it is read
 * through the file-path getter and updated through setState as the upload moves on. Builder writes
 * straight into the single instance it creates at construction, and build returns that same
 * instance. So calling build twice gives the same object, and Builder calls made after build still
 * change it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import java.io.Serializable;

/**
 * One video upload handed to the upload service: the local file and what is posted with it.
 * Flags are "1"/"0". state: 0 waiting, 1 uploading, 2 uploaded, 3 failed.
 */
public class UploadTrackResult implements Serializable {

    /**
     * All fields are strings left null unless the Builder sets them; no setter validates or trims
     * its value.
     */
    private String uid;
    private String imgUrl;
    private String nick;
    private String nickId;
    private String clientpath;
    private String categoryId;
    private String title;
    private String pic;
    private String introduction;
    private String isOpen;
    private String isShare;
    private String isDown;
    /**
     * Starts at 0, which the class comment lists as waiting; setState accepts any int without
     * checking the range.
     */
    private int state;

    public String getClientpath() {
        return clientpath;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Builds an UploadTrackResult field by field. */
    public static class Builder {
        private final UploadTrackResult r = new UploadTrackResult();

        public Builder uid(String v) {
            r.uid = v;
            return this;
        }

        public Builder imgUrl(String v) {
            r.imgUrl = v;
            return this;
        }

        public Builder nick(String v) {
            r.nick = v;
            return this;
        }

        public Builder nickId(String v) {
            r.nickId = v;
            return this;
        }

        public Builder clientpath(String v) {
            r.clientpath = v;
            return this;
        }

        public Builder categoryId(String v) {
            r.categoryId = v;
            return this;
        }

        public Builder title(String v) {
            r.title = v;
            return this;
        }

        public Builder pic(String v) {
            r.pic = v;
            return this;
        }

        public Builder introduction(String v) {
            r.introduction = v;
            return this;
        }

        public Builder isOpen(String v) {
            r.isOpen = v;
            return this;
        }

        public Builder isShare(String v) {
            r.isShare = v;
            return this;
        }

        public Builder isDown(String v) {
            r.isDown = v;
            return this;
        }

        public UploadTrackResult build() {
            return r;
        }
    }
}
