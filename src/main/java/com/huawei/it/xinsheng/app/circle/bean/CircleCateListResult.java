package com.huawei.it.xinsheng.app.circle.bean;

/**
 * A circle category of the circle hall (an entry of cateList).
 */
public class CircleCateListResult {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
