/*
 * One photo record read from a JSON object by valueOf and exposed read-only; being Serializable, a
 * list of them can travel in an Intent extra.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One photo of an album, as the photo list and the photo viewer show it.
 */
public class PhotoResult implements Serializable {
    private String status;
    private String ldPhotoUrl;
    private long timeId;
    private String time;

    public static PhotoResult valueOf(JSONObject json) {
        PhotoResult photo = new PhotoResult();
        // optString yields an empty string, and optLong yields 0, for a missing key, so a sparse
        // object still gives a complete record.
        photo.status = json.optString("status");
        photo.ldPhotoUrl = json.optString("ldPhotoUrl");
        photo.timeId = json.optLong("timeId");
        photo.time = json.optString("time");
        return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getLdPhotoUrl() {
        return ldPhotoUrl;
    }

    public long getTimeId() {
        return timeId;
    }

    public String getTime() {
        return time;
    }
}
