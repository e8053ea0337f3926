package com.huawei.it.xinsheng.lib.publics.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * One-shot server requests: the body is mapped onto the given class and handed to the callback.
 */
public final class Requester {

    private Requester() {
    }

    /** GET url; the body is parsed into clazz. */
    public static <T> void req(Context context, String url, Class<T> clazz, IBaseCall<T> listener) {
        listener.setResponseClazz(clazz);
        ProtocolEngine.get().getNetProtocol(context).setReqUrl(url).setListener(listener).loadData();
    }

    /** GET url; the body is handed over as a JSONObject. */
    public static void reqJson(Context context, String url, IBaseCall<JSONObject> listener) {
        req(context, url, JSONObject.class, listener);
    }

    /** POST the form fields in postParams to url; the body is handed over as a JSONObject. */
    public static void reqJson(Context context, String url, Map<String, String> postParams,
                               IBaseCall<JSONObject> listener) {
        listener.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context).setReqMethod(1).setReqPostParams(postParams)
                .setReqUrl(url).setListener(listener).loadData();
    }
}
