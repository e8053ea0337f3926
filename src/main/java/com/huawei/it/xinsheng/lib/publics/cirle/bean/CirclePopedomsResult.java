package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One permission of the current user in a circle, e.g. type "group_bbs_post". Holding the entry
 * means holding the permission. Travels in intents inside an ArrayList.
 */
public class CirclePopedomsResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type = "";
    private String name = "";

    public CirclePopedomsResult() {
    }

    public void initData(JSONObject json) {
        type = json.optString("type", "");
        name = json.optString("name", "");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
