/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * A paged GET request. Each page request is the URL plus "&<page name>=<page>&<limit name>=<page
 * size>" (defaults "p" and "limit", page size 20, start page 1). A ZPageCallImpl listener gets
 * onResponse(response, startPage, page, limit); any other IBaseCall gets onResponseClass.
 */
public interface IProtPageAble<T> {

    IProtPageAble<T> setReqUrl(String url);

    /** Name of the page-number parameter (default "p"). */
    IProtPageAble<T> setPagePName(String name);

    /** Name of the page-size parameter (default "limit"). */
    IProtPageAble<T> setPageLimitName(String name);

    /** Number of the first page (default 1). */
    IProtPageAble<T> setPageStartPage(int startPage);

    IProtPageAble<T> setListener(IBaseCall<?> listener);

    /** Requests the first page. */
    void loadData();

    /** Requests the given page (used by ZPageCallImpl for the next page). */
    void loadPage(int page);

    /** Cancels the request in flight; its callbacks are dropped. */
    void stopLoad();
}
