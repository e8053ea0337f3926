package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import org.json.JSONObject;

/**
 * One thread class ("tclass") of a forum board: its id, its name and the board id.
 */
public class TClassResult {

    private String fid;
    private String tclass;
    private String tclassName;

    /** Reads {tclass, tclassName, fid}. */
    public static TClassResult valueOf(JSONObject jo) {
        TClassResult result = new TClassResult();
        result.fid = jo.optString("fid");
        result.tclass = jo.optString("tclass");
        result.tclassName = jo.optString("tclassName");
        return result;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTclass() {
        return tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }
}
