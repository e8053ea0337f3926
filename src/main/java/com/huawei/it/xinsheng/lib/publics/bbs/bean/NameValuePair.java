package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * An id (name) with its display text (value).
 */
public interface NameValuePair {
    String getName();

    String getValue();
}
