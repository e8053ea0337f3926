/*
 * Serializable holder for one activity option with an id, type, name, value, Chinese name and
 * check type. Every accessor passes its value through VOUtil.get, and toString renders the object
 * as JSON through JsonUtil.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

import z.td.component.utils.JsonUtil;

public class ActivityOptionBean implements Serializable {

    private String dataId;
    private String dataType;
    private String dataName;
    private String dataValue;
    private String dataNameCn;
    /**
     * Held here as an int, while ActivityDetailsResult.TypeBean stores the check type as a String,
     * so moving values between the two needs a conversion.
     */
    private int dataCheckType;

    public String getDataId() {
        return VOUtil.get(dataId);
    }

    public void setDataId(String dataId) {
        this.dataId = VOUtil.get(dataId);
    }

    public String getDataType() {
        return VOUtil.get(dataType);
    }

    public void setDataType(String dataType) {
        this.dataType = VOUtil.get(dataType);
    }

    public String getDataName() {
        return VOUtil.get(dataName);
    }

    public void setDataName(String dataName) {
        this.dataName = VOUtil.get(dataName);
    }

    public String getDataNameCn() {
        return VOUtil.get(dataNameCn);
    }

    public void setDataNameCn(String dataNameCn) {
        this.dataNameCn = VOUtil.get(dataNameCn);
    }

    public String getDataValue() {
        return VOUtil.get(dataValue);
    }

    public void setDataValue(String dataValue) {
        this.dataValue = VOUtil.get(dataValue);
    }

    public int getDataCheckType() {
        return VOUtil.get(dataCheckType);
    }

    public void setDataCheckType(int dataCheckType) {
        this.dataCheckType = VOUtil.get(dataCheckType);
    }

    @Override
    public String toString() {
        // Logging or concatenating an instance therefore yields its JSON form.
        return JsonUtil.toJSONString(this);
    }

}
