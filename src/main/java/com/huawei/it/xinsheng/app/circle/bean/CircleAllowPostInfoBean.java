/*
 * Posting permission data for a circle: the poster's mask identity plus a list of permission
 * entries. MaskBean's accessors pass values through VOUtil.get, and toNick copies its fields into
 * a Nick.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

public class CircleAllowPostInfoBean extends BaseBean {

    /**
     * Public and not initialized, so both fields stay null until assigned.
     */
    public MaskBean mask;
    public ArrayList<CirclePopedomsResult> popedoms;

    public static class MaskBean extends BaseBean {
        private String maskName;
        private String maskId;
        private String faceurl;

        public String getMaskName() {
            return VOUtil.get(maskName);
        }

        public void setMaskName(String maskName) {
            this.maskName = VOUtil.get(maskName);
        }

        public String getMaskId() {
            return VOUtil.get(maskId);
        }

        public void setMaskId(String maskId) {
            this.maskId = VOUtil.get(maskId);
        }

        /**
         * Copies the raw fields, not the getter results, so each value reaches the Nick exactly as
         * stored, null included.
         */
        public Nick  toNick(){
            Nick nick = new Nick();
            nick.setMaskId(maskId);
            nick.setMaskName(maskName);
            nick.setFaceUrl(faceurl);
            return nick;
        }

        public String getFaceurl() {
            return VOUtil.get(faceurl);
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = VOUtil.get(faceurl);
        }
    }
}
