package com.huawei.it.xinsheng.lib.publics.publics.bean.base;

import java.io.Serializable;

/**
 * An id and a name, e.g. a circle category of cateList.
 */
public class BaseDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
