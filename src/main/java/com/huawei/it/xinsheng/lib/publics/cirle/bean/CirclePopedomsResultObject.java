package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of the permissions request: its code and desc, and the permission list (null when
 * the answer held none).
 */
public class CirclePopedomsResultObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int code;
    private final String desc;
    private ArrayList<CirclePopedomsResult> listResult;

    public CirclePopedomsResultObject(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<CirclePopedomsResult> getListResult() {
        return listResult;
    }

    public void setListResult(ArrayList<CirclePopedomsResult> listResult) {
        this.listResult = listResult;
    }
}
