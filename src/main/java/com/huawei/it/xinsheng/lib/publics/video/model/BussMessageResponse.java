package com.huawei.it.xinsheng.lib.publics.video.model;

/**
 * Receives the raw reply of a CommonGetModel request on the main thread.
 */
public interface BussMessageResponse {

    /**
     * @param taskTag  the tag the request was made with
     * @param response the response body (a JSON envelope; {"code":"-400",...} when the server
     *                 could not be reached)
     * @param code     the HTTP status, or -400 when the server could not be reached
     */
    void onMessageResponse(String taskTag, String response, int code);
}
