package com.huawei.it.xinsheng.lib.publics.video.bean;

/**
 * A label attached to a video.
 */
public class VideoLabel {

    private String name;

    public String getName() {
        return name;
    }
}
