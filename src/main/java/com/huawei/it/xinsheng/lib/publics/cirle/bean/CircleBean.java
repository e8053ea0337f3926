package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import z.td.component.bean.base.BaseBean;

/**
 * A circle item with an id and a name (JSON keys "id" and "name").
 */
public class CircleBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";

    public CircleBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
