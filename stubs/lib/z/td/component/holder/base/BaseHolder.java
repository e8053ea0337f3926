/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import z.td.component.holder.listener.IHolderViewHandler;

/**
 * A piece of UI bound to one data item. The constructor stores mContext and then calls
 * initView(), whose result is the root view; setData stores the item and calls refreshView().
 * (initView runs inside the super constructor, before the subclass's own field initialisers.)
 */
public abstract class BaseHolder<T> {

    protected Context mContext;
    private final View rootView;
    private T data;
    private IHolderViewHandler<T> holderViewHandler;

    public BaseHolder(Context context) {
        mContext = context;
        rootView = initView();
    }

    /** Builds and returns the root view. */
    protected abstract View initView();

    /** Shows getData() in the views. */
    protected abstract void refreshView();

    public void setData(T data) {
        this.data = data;
        refreshView();
    }

    public T getData() {
        return data;
    }

    public View getRootView() {
        return rootView;
    }

    /** Adds the root view to the parent. */
    public void addSelf2View(ViewGroup parent) {
        parent.addView(rootView);
    }

    /** Inflates a layout; its root keeps the width/height (and margins) it declares. */
    protected View inflate(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    /** Sets who handles this holder's view events (see IHolderViewHandler). */
    public void setHolderViewHandler(IHolderViewHandler<T> handler) {
        this.holderViewHandler = handler;
    }

    /** The handler set by setHolderViewHandler, or null. */
    protected IHolderViewHandler<T> getHolderViewHandler() {
        return holderViewHandler;
    }
}
