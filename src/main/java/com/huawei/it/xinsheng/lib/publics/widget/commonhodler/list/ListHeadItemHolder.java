/*
 * Fills a group title row from its item. One colour from the item paints both the bar and the
 * name, and the logo is shown and loaded only when the item gives a URL.
 */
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
 * A group title inside a section: a bar and the name in the group's colour, with its logo.
 */
public class ListHeadItemHolder extends BaseHolder<ListHeadItemHolder.IListHeadItemable> {

    public interface IListHeadItemable {
        /** The logo, or empty for none. */
        String zgetHeadTitleLogo();

        String zgetHeadTitleName();

        /** Colour of the bar and the name. */
        int zgetHeadLine7TextColor();
    }

    private View bar;
    private ImageView logo;
    private TextView name;

    public ListHeadItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_list_head_item);
        bar = root.findViewById(R.id.xs_head_item_bar);
        logo = root.findViewById(R.id.xs_head_item_logo);
        name = root.findViewById(R.id.xs_head_item_name);
        return root;
    }

    @Override
    protected void refreshView() {
        IListHeadItemable data = getData();
        // The colour is read once and reused, so the bar and the name always match.
        int color = data.zgetHeadLine7TextColor();
        bar.setBackgroundColor(color);
        name.setTextColor(color);
        name.setText(data.zgetHeadTitleName());
        String url = data.zgetHeadTitleLogo();
        // Visibility is set on every refresh, so a recycled row whose new item has no logo hides
        // the previous one; the image is loaded only in the non-empty case.
        logo.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageEngine.get().displayImage(mContext, logo, url);
        }
    }
}
