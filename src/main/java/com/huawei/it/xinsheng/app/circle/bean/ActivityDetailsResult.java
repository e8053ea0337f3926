/*
 * Holds the entry templates of an activity as a list of TypeBean entries. Each entry carries an
 * id, type, name, value, check type, Chinese name, index, a selected flag and a list of content
 * strings. Every accessor passes its value through VOUtil.get. compareTo orders entries by the
 * hash codes of their names.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class ActivityDetailsResult extends BaseBean {

    /**
     * Public and created empty, so it is never null right after construction.
     */
    public ArrayList<TypeBean> entry_tpl = new ArrayList<>();

    /**
     * A non-static inner class, so each instance needs an enclosing ActivityDetailsResult; because
     * it implements raw Comparable, compareTo receives Object.
     */
    public class TypeBean extends BaseBean implements Comparable {
        private String dataId;
        private String dataType;
        private String dataName;
        private String dataValue;
        private String dataCheckType;
        private String dataNameCN;
        private int index;
        private boolean isCheck = false;//多选事判断是否选择了

        /**
         * Starts as an empty list rather than null.
         */
        private List<String> content = new ArrayList<>();

        public String getDataId() {
            return VOUtil.get(dataId);
        }

        public void setDataId(String dataId) {
            this.dataId = VOUtil.get(dataId);
        }

        public void setDataType(String dataType) {
            this.dataType = VOUtil.get(dataType);
        }

        public String getDataType() {
            return VOUtil.get(dataType);
        }

        public String getDataName() {
            return VOUtil.get(dataName);
        }

        public void setDataName(String dataName) {
            this.dataName = VOUtil.get(dataName);
        }

        public void setDataNameCN(String dataNameCN) {
            this.dataNameCN = VOUtil.get(dataNameCN);
        }

        public String getDataNameCN() {
            return VOUtil.get(dataNameCN);
        }

        public String getDataValue() {
            return VOUtil.get(dataValue);
        }

        public void setDataValue(String dataValue) {
            this.dataValue = VOUtil.get(dataValue);
        }

        public String getDataCheckType() {
            return VOUtil.get(dataCheckType);
        }

        public void setDataCheckType(String dataCheckType) {
            this.dataCheckType = VOUtil.get(dataCheckType);
        }

        public int getIndex() {
            return VOUtil.get(index);
        }

        public void setIndex(int index) {
            this.index = VOUtil.get(index);
        }

        public boolean isCheck() {
            return VOUtil.get(isCheck);
        }

        public void setCheck(boolean check) {
            isCheck = VOUtil.get(check);
        }

        public List<String> getContent() {
            return VOUtil.get(content);
        }

        public void setContent(List<String> content) {
            this.content = VOUtil.get(content);
        }

        @Override
        public int compareTo(Object another) {
            TypeBean result = (TypeBean) another;
            // Reads the dataName fields directly, so a null name throws NullPointerException. The
            // order is by hash code, not by alphabet: "b" hashes to 98 and "ab" to 3105, so "b"
            // sorts before "ab". Names with equal hashes compare as 0, and Integer.compare avoids
            // the overflow that subtracting the hashes could cause.
            return Integer.compare(dataName.hashCode(), result.dataName.hashCode());
        }
    }
}
