/*
 * Parses one post category from JSON into an id, a name and a list of TClassResult entries. Each
 * entry takes its fid and name from an element of the "tclass" array. Every getter and setter
 * routes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子分类数据模型
 */
public class CircleReqForumModel {
    private String mId; //帖子分类的id
    private String mName; //帖子分类的名称
    private ArrayList<TClassResult> mTclassList = new ArrayList<>(); //帖子的分类列表

    public String getmId() {
        return VOUtil.get(mId);
    }

    public void setmId(String mId) {
        this.mId = VOUtil.get(mId);
    }

    public String getmName() {
        return VOUtil.get(mName);
    }

    public void setmName(String mName) {
        this.mName = VOUtil.get(mName);
    }

    public ArrayList<TClassResult> getmTclassList() {
        return VOUtil.get(mTclassList);
    }

    public void setmTclassList(ArrayList<TClassResult> mTclassList) {
        this.mTclassList = VOUtil.get(mTclassList);
    }

    /**
     * 解析json数据
     * @param json ""
     */
    public void initData(JSONObject json){
        // optString yields an empty string for a missing key instead of throwing.
        setmId(json.optString("id"));
        setmName(json.optString("name"));
        // optJSONArray returns null when "tclass" is absent or not an array, and then the list is
        // left as it was.
        JSONArray mTclassArray = json.optJSONArray("tclass");
        if(mTclassArray != null && mTclassArray.length() > 0){
            // Example: {"tclass":[{"id":"9","name":"B"}]} adds one TClassResult with fid "9" and
            // tclassName "B". Entries are appended to the list already held in the field.
            for(int x = 0 ; x < mTclassArray.length(); x++){
                TClassResult mTclass = new TClassResult();
                JSONObject tclassJson = mTclassArray.optJSONObject(x);
                mTclass.setFid(tclassJson.optString("id"));
                mTclass.setTclassName(tclassJson.optString("name"));
                mTclassList.add(mTclass);
            }
            setmTclassList(mTclassList);
        }
    }
}
