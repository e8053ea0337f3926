package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

/**
 * A picture attached to a topic. The rows of this program hand over none
 * (zgetAttachImageList() gives null), so it holds nothing.
 */
public class ImageBean {
}
