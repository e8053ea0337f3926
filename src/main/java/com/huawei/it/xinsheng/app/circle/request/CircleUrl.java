package com.huawei.it.xinsheng.app.circle.request;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.Map;

/**
 * Builds URLs for actions of the Group controller through UrlManager.phpUrlMobile.
 */
public class CircleUrl {
    /**
     * 发帖地址
     * @return : String
     * @throws exception none
     */
    public static String addTopic() {
        return reqUrl("addTopic");
    }

    /**
     * 发帖地址
     * @param params 相关参数
     * @return : String
     * @throws exception none
     */
    public static String addTopic(Map<String, String> params) {
        return reqUrl("addTopic", params);
    }

    /**
     * <P>Title : addTopicReply</P>
     * @Description : 帖子回复
     * @param params
     * @return : String
     * @throws exception none
     */
    public static String addTopicReply(Map<String, String> params){
        return reqUrl("addTopicReply",params);
    }

    /**
     * 获取圈子信息
     * @param gid 圈子名
     * @return : String
     * @throws exception none
     */
    public static String groupInfo(String gid) {
        // The action name is groupInfos. maskId is read on every call, so the URL follows the
        // current nick.
        return reqUrl("groupInfos", "gid", gid, "maskId", NickInfo.getMaskId());
    }

    /**
     * params are read as alternating name and value, as groupInfo passes them.
     */
    private static String reqUrl(String act, String... params) {
        return UrlManager.phpUrlMobile("Group", act, params);
    }

    private static String reqUrl(String act, Map<String, String> params) {
        return UrlManager.phpUrlMobile("Group", act, params);
    }
}
