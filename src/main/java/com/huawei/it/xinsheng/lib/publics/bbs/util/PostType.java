package com.huawei.it.xinsheng.lib.publics.bbs.util;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;

/**
 * Post types as stored in a draft (0 post, 1 reply, 3 answer, 5 vote, 6 debate, 7 event, 12 video).
 */
public final class PostType {

    private PostType() {
    }

    /**
     * The topic type the topic detail is opened with after sending a draft of type postType. The
     * detail shows every kind of topic alike, so each opens as a normal one.
     */
    public static String getTopicType(int postType) {
        return ThreadType.NORMAL.value;
    }
}
