package com.huawei.it.xinsheng.lib.publics.publics.bean;

import java.io.Serializable;

/**
 * The local record of a downloaded attachment: where the file was saved.
 */
public class TAttachResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;

    public TAttachResult(String path) {
        this.path = path;
    }

    /** Absolute path of the downloaded file. */
    public String getPath() {
        return path;
    }
}
