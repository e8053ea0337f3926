/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

/** IProtPageAble over HTTP GET. Starting a page request cancels the one still in flight. */
public class UnionPageNetProtocol<T> implements IProtPageAble<T> {

    /** Items asked for per page. */
    public static final int PAGE_SIZE = 20;

    private String url;
    private String pageName = "p";
    private String limitName = "limit";
    private int startPage = 1;
    private IBaseCall<?> listener;
    private HttpCall call;

    @Override
    public IProtPageAble<T> setReqUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IProtPageAble<T> setPagePName(String name) {
        this.pageName = name;
        return this;
    }

    @Override
    public IProtPageAble<T> setPageLimitName(String name) {
        this.limitName = name;
        return this;
    }

    @Override
    public IProtPageAble<T> setPageStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    @Override
    public IProtPageAble<T> setListener(IBaseCall<?> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void loadData() {
        loadPage(startPage);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadPage(final int page) {
        stopLoad();
        final IBaseCall target = listener;
        final int start = startPage;
        String pageUrl = url + (url.contains("?") ? "&" : "?")
                + pageName + "=" + page + "&" + limitName + "=" + PAGE_SIZE;
        call = new HttpCall(pageUrl, false, null, null, target, response -> {
            if (target instanceof ZPageCallImpl) {
                ((ZPageCallImpl) target).onResponse(response, start, page, PAGE_SIZE);
            } else {
                target.onResponseClass(response);
            }
        });
        call.start();
    }

    @Override
    public void stopLoad() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
