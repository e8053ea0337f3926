/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.callback.impl;

import z.td.component.protocol.publics.callback.IBaseCall;

/** IBaseCall whose callbacks do nothing; callers override the ones they need. */
public class ZBaseCallImpl<T> implements IBaseCall<T> {

    private Class<T> responseClazz;

    public ZBaseCallImpl() {
    }

    public ZBaseCallImpl(Class<T> responseClazz) {
        this.responseClazz = responseClazz;
    }

    @Override
    public void setResponseClazz(Class<T> clazz) {
        this.responseClazz = clazz;
    }

    @Override
    public Class<T> getResponseClazz() {
        return responseClazz;
    }

    @Override
    public void onRequestPre() {
    }

    @Override
    public void onRequestProgress(long nowLen, long totalLen) {
    }

    @Override
    public void onResponseClass(T response) {
    }

    @Override
    public void onErrorResponse(int code, String msg) {
    }

    @Override
    public void onRequestAfter() {
    }
}
