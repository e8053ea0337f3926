package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import z.td.component.holder.base.BaseHolder;

/**
 * A list row that wraps another holder: setData hands the row's getHolderData() to the inner
 * holder, whose view is the row's content. getHolderType() tells the list which inner holder a
 * row needs.
 */
public class ListHolder extends BaseHolder<ListHolder.IListHolderable> {

    /** A row of a mixed list: its kind and the data for the inner holder. */
    public interface IListHolderable {
        int getHolderType();

        Object getHolderData();
    }

    @SuppressWarnings("rawtypes")
    private final BaseHolder inner;

    @SuppressWarnings("rawtypes")
    public ListHolder(Context context, BaseHolder inner) {
        super(context);
        this.inner = inner;
        ((ViewGroup) getRootView()).addView(inner.getRootView());
    }

    /** Makes a row of the given kind carrying data. */
    public static IListHolderable createIListHoderable(final int type, final Object data) {
        return new IListHolderable() {
            @Override
            public int getHolderType() {
                return type;
            }

            @Override
            public Object getHolderData() {
                return data;
            }
        };
    }

    @Override
    protected View initView() {
        return new FrameLayout(mContext);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void refreshView() {
        inner.setData(getData().getHolderData());
    }
}
