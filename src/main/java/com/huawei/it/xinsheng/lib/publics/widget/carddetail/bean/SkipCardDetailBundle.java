package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

/**
 * What the topic detail is opened with: the topic, and optionally a reply (pid, floor) to scroll
 * to when skipStorey is set.
 */
public class SkipCardDetailBundle {
    private String tid = "";
    private int type;
    private String pid = "";
    private String floor = "";
    private boolean skipStorey;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFollor() {
        return floor;
    }

    public void setFollor(String floor) {
        this.floor = floor;
    }

    public boolean isSkipStorey() {
        return skipStorey;
    }

    public void setSkipStorey(boolean skipStorey) {
        this.skipStorey = skipStorey;
    }
}
