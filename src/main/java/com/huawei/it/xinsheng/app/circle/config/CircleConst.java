/*
 * Shared constants for the circle feature: a network error code, broadcast action strings, user
 * attribute keys, article visibility flags, draft type codes and image upload status codes, all
 * static finals with no behavior.
 */
package com.huawei.it.xinsheng.app.circle.config;

public class CircleConst {

    public static final int NETWORK_ERROR = 500;

    //发表广播
    public static final String SEND_POST_REFRESH = "com.huawei.it.xinsheng.circle.activity.fragment.CircleTopicFragment";
    public static final String SEND_SKIP_FORUM = "com.huawei.it.xinsheng.circle.newcircle.activity.CircleContentActivity";

    //user
    public static final String HWA_TOKEN = "token";
    public static final String HWA_EVENT_TAG_ID = "eventTagId";


    //articles 0浏览可见  1浏览不可见
    public static final int VISITOR_CAN_SEE = 0;
    public static final int VISITOR_CAN_NOT_SEE = 1;

    /**
     * Draft types are string codes, unlike the int flags around them, so they must be compared
     * with equals rather than by value.
     */
    public static final String DRAFT_FORUM_TYPE = "0";
    public static final String DRAFT_CIRCLE_TYPE = "1";

    public static final int FROM_DRAFTBOX = 0;

    //图片上传相关常量
    public static final int UPLOAD_SUCCESSED = 0;
    public static final int UPLOAD_FAILED = 1;
    public static final int START_UPLOAD = 2;
    public static final int UPLOAD_SUCCESSED_PART = 3;

}
