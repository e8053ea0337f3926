package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.io.Serializable;

/**
 * An attachment of a topic, as handed to AttachUtil.
 */
public class CardAttachBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Where the topic lives (ThreadSource.value). */
    public String syncType;
    /** Download URL. */
    public String download;
    public String name;
    /** Size in bytes, as text. */
    public String size;
    public String attachId;
    /** File name or extension of the attachment. */
    public String extension;
}
