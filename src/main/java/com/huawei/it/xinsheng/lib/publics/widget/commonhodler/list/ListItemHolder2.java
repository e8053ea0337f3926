package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;

import z.td.component.holder.base.BaseHolder;

/**
 * A topic row whose middle part is another holder (a card's details, pictures), which gets the
 * same data object as the row.
 */
public class ListItemHolder2 extends BaseHolder<ListItemHolder2.IListItemable2> {

    /** A topic row with embedded content. */
    public interface IListItemable2 extends IListItemBaseable {
        /** True for an advertisement picture: the row then shows no author line. */
        boolean isAdsTypeImage();
    }

    @SuppressWarnings("rawtypes")
    private final BaseHolder inner;
    private ListItemViews views;

    @SuppressWarnings("rawtypes")
    public ListItemHolder2(Context context, BaseHolder inner) {
        super(context);
        this.inner = inner;
        views.content.setVisibility(View.VISIBLE);
        views.content.addView(inner.getRootView());
    }

    @Override
    protected View initView() {
        views = new ListItemViews(mContext);
        return views.root;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void refreshView() {
        IListItemable2 data = getData();
        views.bind(data);
        if (data.isAdsTypeImage()) {
            views.hideHead();
        }
        inner.setData(data);
    }
}
