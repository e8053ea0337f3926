package com.huawei.it.xinsheng.lib.publics.publics.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * Requests shared by several parts of the app.
 */
public final class AppRequest {

    private AppRequest() {
    }

    /**
     * Joins the circle gid, or quits it when the current status is "1" (joined): the server's
     * Group/joinGroup action. The reply carries the new state in result.status and the toast text
     * in desc.
     */
    public static void reqCircleJoin(Context context, String gid, String status, IBaseCall<JSONObject> listener) {
        String url = UrlManager.phpUrlMobile("Group", "joinGroup", "gid", gid, "status", status);
        Requester.reqJson(context, url, listener);
    }
}
