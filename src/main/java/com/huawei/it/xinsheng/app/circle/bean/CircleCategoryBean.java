/*
 * A circle category with a name, an id in plid and a list of id/name pairs. getValue packs the
 * category itself into an IdNameBean, and getIdByName maps a label to its id.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 圈子分类对象
 */
public class CircleCategoryBean extends BaseBean {
    public String name, plid;
    public List<IdNameBean> list = new ArrayList<>();

    public IdNameBean getValue() {
        return new IdNameBean(plid, name);
    }

    /**
     * Scans the list in order and returns the id of the first entry whose name equals the label:
     * for entries (1, "A") and (2, "A"), label "A" gives "1". An empty label or no match returns
     * an empty string.
     */
    public String getIdByName(String label) {
        String id = "";
        if (!TextUtils.isEmpty(label)) {
            for (IdNameBean type : list) {
                if (label.equals(type.name)) {
                    id = type.id;
                    break;
                }
            }
        }
        return id;
    }
}
