/*
 * Shows one album row. initView inflates the row and keeps its four views, and refreshView fills
 * them from the bound item and colours them for the current mode. Every refresh sets each view's
 * text and colour, so a recycled row keeps nothing from its previous album.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * An album row: cover, name, photo count and the update time, coloured for day or night.
 */
public class ListAlbumItemHolder extends BaseHolder<ListAlbumItemHolder.IListAlbumItemable> {

    /** What an album row shows. */
    public interface IListAlbumItemable {
        String zgetAlbumImg();

        String zgetAlbumName();

        String zgetAlbumPhotosCount();

        String zgetAlbumTime(Context context);
    }

    private ImageView cover;
    private TextView name;
    private TextView count;
    private TextView time;

    public ListAlbumItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_list_album_item);
        cover = (ImageView) root.findViewById(R.id.xs_album_item_cover);
        name = (TextView) root.findViewById(R.id.xs_album_item_name);
        count = (TextView) root.findViewById(R.id.xs_album_item_count);
        time = (TextView) root.findViewById(R.id.xs_album_item_time);
        return root;
    }

    @Override
    protected void refreshView() {
        IListAlbumItemable data = getData();
        // The cover is loaded from the item's URL through the image engine, with the default cover
        // drawable given for both drawable arguments.
        ImageEngine.get().displayImage(mContext, cover, data.zgetAlbumImg(),
                R.drawable.xs_album_cover_default, R.drawable.xs_album_cover_default);
        name.setText(data.zgetAlbumName());
        count.setText(data.zgetAlbumPhotosCount());
        time.setText(data.zgetAlbumTime(mContext));
        // The mode is read on each refresh, so rows bound after a day/night switch get the new
        // colours.
        boolean day = ModeInfo.isDay();
        name.setTextColor(ContextCompat.getColor(mContext, day ? R.color.xs_album_item_name : R.color.xs_album_item_name_night));
        // Count and time share one secondary colour; only the name has its own.
        int info = ContextCompat.getColor(mContext, day ? R.color.xs_album_item_info : R.color.xs_album_item_info_night);
        count.setTextColor(info);
        time.setTextColor(info);
    }
}
