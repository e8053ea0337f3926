package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import java.io.Serializable;

/**
 * A picture chosen for upload: its local path (or URL). Two beans are equal when their paths are.
 */
public class PhotoBean implements Serializable {

    public String path;
    /** True to upload the picture at its original size. */
    public boolean isOriginal;
    /** True when the picture is sent as an attachment file rather than an inline image. */
    public boolean isAttachFile;

    public PhotoBean(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoBean)) {
            return false;
        }
        String other = ((PhotoBean) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
