/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.callback.impl;

import android.content.Context;

import z.td.component.holder.PullListViewHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.IPerformPull;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * Listener of a paged protocol that also drives its list holder: a pull down on the holder
 * reloads the first page (protocol.loadData()), reaching the end of the list loads the next page
 * while the last page was full. Per page: onRequestPre, then onResponse(response, startPage, page,
 * limit) or onErrorResponse, then onRequestAfter. After super.onResponse, isFirstPage() tells
 * whether the page replaces the list (first page) or extends it.
 */
public abstract class ZPageCallImpl<T> extends ZBaseCallImpl<T> {

    private final IProtPageAble<T> protocol;
    private final PullListViewHolder<?> holder;
    private IPerformPull performPull;
    private int curPage;
    private boolean firstPage = true;
    private boolean hasMore;

    /**
     * @param mode passed as 2 by every caller; its meaning is not known and it is not used. The page
     *             size is the protocol's (20).
     */
    public ZPageCallImpl(Context context, IProtPageAble<T> protocol, Class<T> clazz,
                         PullListViewHolder<?> holder, int mode) {
        super(clazz);
        this.protocol = protocol;
        this.holder = holder;
        holder.setPerformPull(new IPerformPull() {
            @Override
            public boolean onPull(int pullMode) {
                return pull(pullMode);
            }
        });
    }

    /** Sets a hook asked first on every pull; when it returns true nothing is loaded here. */
    public ZPageCallImpl<T> setIPerformPull(IPerformPull performPull) {
        this.performPull = performPull;
        return this;
    }

    private boolean pull(int pullMode) {
        if (performPull != null && performPull.onPull(pullMode)) {
            holder.onLoadFinished(hasMore);
            return true;
        }
        if (pullMode == IPerformPull.PULL_DOWN) {
            protocol.loadData();
        } else {
            protocol.loadPage(curPage + 1);
        }
        return true;
    }

    /** Number of items in this page's response; a page with fewer than limit items is the last. */
    protected abstract int curDataSize(T response, int startP, int p, int limit);

    /** A page arrived: page p (startP is the first page number), asked for with page size limit. */
    public void onResponse(T response, int startP, int p, int limit) {
        firstPage = p == startP;
        curPage = p;
        hasMore = curDataSize(response, startP, p, limit) >= limit;
    }

    /** Whether the last page that arrived was the first page. */
    public boolean isFirstPage() {
        return firstPage;
    }

    @Override
    public void onRequestPre() {
        super.onRequestPre();
        holder.onLoadStart();
    }

    /** Stops further next-page loads (until a page arrives) and passes msg to onErrorResponse(String). */
    @Override
    public void onErrorResponse(int code, String msg) {
        super.onErrorResponse(code, msg);
        hasMore = false;
        onErrorResponse(msg);
    }

    /** Shows the message as a toast. */
    public void onErrorResponse(String msg) {
        ToastEngine.$(msg);
    }

    @Override
    public void onRequestAfter() {
        super.onRequestAfter();
        holder.onLoadFinished(hasMore);
    }
}
