package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

/**
 * Kind of a topic as handed to the topic detail.
 */
public enum ThreadType {
    NORMAL("normal");

    public final String value;

    ThreadType(String value) {
        this.value = value;
    }
}
