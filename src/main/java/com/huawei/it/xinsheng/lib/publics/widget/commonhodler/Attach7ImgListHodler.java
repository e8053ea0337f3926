package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * The attachment part of a topic row: a description, up to seven pictures in rows of three and
 * an attachment line.
 */
public class Attach7ImgListHodler extends BaseHolder<IAttachListable> {

    private static final int MAX_IMAGES = 7;
    private static final int PER_ROW = 3;

    private TextView desc;
    private LinearLayout grid;
    private TextView attach;

    public Attach7ImgListHodler(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        desc = text(14, R.color.xs_list_item_author);
        desc.setMaxLines(3);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(desc);
        grid = new LinearLayout(mContext);
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);
        attach = text(12, R.color.xs_list_item_info);
        root.addView(attach);
        return root;
    }

    @Override
    protected void refreshView() {
        IAttachListable data = getData();
        desc.setVisibility(data.zsetDescStr(mContext, desc) ? View.VISIBLE : View.GONE);
        grid.removeAllViews();
        String[] urls = data.zgetShowType() == 0 ? null : data.zgetImageUrlList();
        if (urls != null) {
            int count = Math.min(urls.length, MAX_IMAGES);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.xs_attach_img_size);
            int gap = mContext.getResources().getDimensionPixelSize(R.dimen.xs_attach_img_gap);
            LinearLayout row = null;
            for (int i = 0; i < count; i++) {
                if (i % PER_ROW == 0) {
                    row = new LinearLayout(mContext);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(0, gap, 0, 0);
                    grid.addView(row);
                }
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = gap;
                row.addView(image, lp);
                ImageEngine.get().displayImage(mContext, image, urls[i], R.drawable.xs_list_img_default,
                        R.drawable.xs_list_img_default);
            }
        }
        grid.setVisibility(grid.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        String attachText = data.zgetAttachInfoText();
        attach.setText(attachText);
        attach.setVisibility(TextUtils.isEmpty(attachText) ? View.GONE : View.VISIBLE);
    }

    private TextView text(int sp, int colorRes) {
        TextView view = new TextView(mContext);
        view.setTextSize(sp);
        view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return view;
    }
}
