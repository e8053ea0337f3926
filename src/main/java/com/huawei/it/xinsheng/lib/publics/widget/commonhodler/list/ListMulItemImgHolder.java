package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * A section header drawn as a large picture (e.g. debate, viewpoint, platform), optionally with
 * the section name under it, and the section's line.
 */
public class ListMulItemImgHolder extends BaseHolder<ListMulItemHolder.IListMulItemable> {

    private final boolean showName;
    private TextView name;
    private View line;

    /**
     * @param pictureRes the drawable of the picture
     * @param showName   true to show the section name under the picture
     */
    public ListMulItemImgHolder(Context context, int pictureRes, boolean showName) {
        super(context);
        this.showName = showName;
        ((ImageView) getRootView().findViewById(R.id.xs_mul_img_picture)).setImageResource(pictureRes);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_list_mul_item_img);
        name = root.findViewById(R.id.xs_mul_img_name);
        line = root.findViewById(R.id.xs_mul_img_line);
        return root;
    }

    @Override
    protected void refreshView() {
        ListMulItemHolder.IListMulItemable data = getData();
        getRootView().setBackground(data.zgetbackGroundColor());
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        name.setText(data.zgetMulItemName());
        name.setTextColor(data.zgetMulItemColor());
        line.setBackgroundColor(data.zgetmulitemLineColor());
        line.setVisibility(data.zInvisibleLine() ? View.GONE : View.VISIBLE);
    }
}
