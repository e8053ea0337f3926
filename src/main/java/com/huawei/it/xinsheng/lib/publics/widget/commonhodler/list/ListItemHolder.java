package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * A topic row: author with picture and time, badge and title, info line, a thumbnail at the
 * right, the counters and a bottom line.
 */
public class ListItemHolder extends BaseHolder<ListItemHolder.IListItemable> {

    /** A topic row with an optional thumbnail. */
    public interface IListItemable extends IListItemBaseable {
        /** The thumbnail, or empty for none. */
        String zgetImgUrl();

        /** Sets the badge and text at the bottom right of the thumbnail; false hides them. */
        boolean zgetImgBottomRightRes(Context context, ImageView badge, TextView text);
    }

    private ListItemViews views;

    public ListItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        views = new ListItemViews(mContext);
        return views.root;
    }

    @Override
    protected void refreshView() {
        IListItemable data = getData();
        views.bind(data);
        String url = data.zgetImgUrl();
        boolean hasImg = !TextUtils.isEmpty(url);
        views.imgBox.setVisibility(hasImg ? View.VISIBLE : View.GONE);
        if (hasImg) {
            ImageEngine.get().displayImage(mContext, views.img, url, R.drawable.xs_list_img_default, R.drawable.xs_list_img_default);
            boolean corner = data.zgetImgBottomRightRes(mContext, views.imgBadge, views.imgText);
            ListItemViews.show(views.imgBadge, corner);
            ListItemViews.show(views.imgText, corner);
        }
    }
}
