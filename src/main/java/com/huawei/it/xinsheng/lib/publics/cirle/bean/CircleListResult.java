package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A topic row of the my-circles page (an entry of result.list). The flags top, sign, command,
 * hide and circle_flag are "1" when set.
 */
public class CircleListResult {
    /** The topic detail screen of the library. */
    private static final String DETAIL_ACTIVITY = "com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity";

    /** "1" when the topic is hidden from guests. */
    public String hide = "0";
    private String tid = "";
    private String title = "";
    private String author = "";
    private String groupName = "";
    private String rtime = "";
    private String imgUrl = "";
    private String top = "0";
    private String sign = "0";
    private String command = "0";
    private String circleFlag = "0";

    public static CircleListResult valueOf(JSONObject json) {
        CircleListResult r = new CircleListResult();
        r.tid = json.optString("tid", "");
        r.title = json.optString("title", "");
        r.author = json.optString("author", "");
        r.groupName = json.optString("groupName", "");
        r.rtime = json.optString("rtime", "");
        r.imgUrl = json.optString("imgUrl", "");
        r.top = json.optString("top", "0");
        r.sign = json.optString("sign", "0");
        r.command = json.optString("command", "0");
        r.hide = json.optString("hide", "0");
        r.circleFlag = json.optString("circle_flag", "0");
        return r;
    }

    /** True for a topic posted as a circle card (shown with a flag before the title). */
    public boolean isCircleCard() {
        return "1".equals(circleFlag);
    }

    /**
     * Opens the topic detail screen with extra "tid". That screen belongs to the library's card
     * detail package and is started by class name.
     */
    public void open(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, DETAIL_ACTIVITY);
        intent.putExtra("tid", tid);
        activity.startActivity(intent);
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRtime() {
        return rtime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTop() {
        return top;
    }

    public String getSign() {
        return sign;
    }

    public String getCommand() {
        return command;
    }
}
