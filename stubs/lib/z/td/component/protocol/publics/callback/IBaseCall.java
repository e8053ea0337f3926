/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.callback;

/**
 * Listener of one request. All callbacks come on the main thread, in this order:
 * onRequestPre, then onRequestProgress (uploads only, repeatedly), then onResponseClass or
 * onErrorResponse, then onRequestAfter.
 */
public interface IBaseCall<T> {

    /** The class the response envelope is turned into (JSONObject gives the envelope itself). */
    void setResponseClazz(Class<T> clazz);

    Class<T> getResponseClazz();

    void onRequestPre();

    /** Bytes of the request body sent so far, of the total. */
    void onRequestProgress(long nowLen, long totalLen);

    /** The envelope's code was 1. */
    void onResponseClass(T response);

    /** The envelope's code was not 1 (code and msg, or desc when msg is empty), or a negative code for a failure. */
    void onErrorResponse(int code, String msg);

    void onRequestAfter();
}
