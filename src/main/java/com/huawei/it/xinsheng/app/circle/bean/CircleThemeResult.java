/*
 * Holds one theme as an id and a name. valueOf builds it from a JSON object, and only the setters
 * change it afterwards.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import org.json.JSONObject;

/**
 * A theme (topic category) of the my-circles page: an entry of result.theme.
 */
public class CircleThemeResult {
    private int id;
    private String name;

    /**
     * Missing keys fall back to id 0 and an empty name.
     */
    public static CircleThemeResult valueOf(JSONObject json) {
        CircleThemeResult theme = new CircleThemeResult();
        theme.id = json.optInt("id", 0);
        theme.name = json.optString("name", "");
        return theme;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
