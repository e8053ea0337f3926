package com.huawei.it.xinsheng.lib.publics.video.bean;

/**
 * A tag label of a video list.
 */
public class TagListLabelObj {

    private String name;

    public String getName() {
        return name;
    }
}
