package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;

/**
 * An id with its display name (a forum section or class). Two beans are equal when their ids
 * match, or, where either id is empty, when their names match.
 */
public class IdNameBean implements Serializable {
    public String id;
    public String name;

    public IdNameBean() {
    }

    public IdNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdNameBean)) {
            return false;
        }
        IdNameBean other = (IdNameBean) o;
        if (id == null || id.isEmpty() || other.id == null || other.id.isEmpty()) {
            return name != null && name.equals(other.name);
        }
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
