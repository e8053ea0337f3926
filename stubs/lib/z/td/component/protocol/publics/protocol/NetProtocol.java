/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.protocol;

import java.util.Map;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.MultipartBody;

/**
 * A single request. Method 0 is GET (the default), 1 is POST; a POST sends the multipart body if
 * one was set, else the post params form-encoded. The listener's response class decides what
 * onResponseClass gets (see IBaseCall).
 */
public class NetProtocol {

    private String url;
    private int method;
    private Map<String, String> postParams;
    private MultipartBody multipartBody;
    private IBaseCall<?> listener;

    public NetProtocol setReqUrl(String url) {
        this.url = url;
        return this;
    }

    /** 0 = GET, 1 = POST. */
    public NetProtocol setReqMethod(int method) {
        this.method = method;
        return this;
    }

    public NetProtocol setReqPostParams(Map<String, String> params) {
        this.postParams = params;
        return this;
    }

    public NetProtocol setReqPostParams(MultipartBody body) {
        this.multipartBody = body;
        return this;
    }

    public NetProtocol setListener(IBaseCall<?> listener) {
        this.listener = listener;
        return this;
    }

    /** Sends the request; the listener is called back on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadData() {
        final IBaseCall target = listener;
        new HttpCall(url, method == 1, postParams, multipartBody, target, target::onResponseClass).start();
    }
}
