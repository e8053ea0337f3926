package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import java.io.Serializable;

/**
 * An audio file picked on the device: its path and the name shown for it.
 */
public class AudioBean implements Serializable {

    private String path;
    private String name;

    public AudioBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
