/*
 * Plain serializable holder for a nick's id, display name and face picture URL;
 * NickInfo.getCurNick fills all three from the settings, otherwise each field stays null until its
 * setter is called.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import java.io.Serializable;

/**
 * A nickname ("mask") the user can post under.
 */
public class Nick implements Serializable {
    private String maskId;
    private String maskName;
    private String faceUrl;

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
