package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * A section header of a list: icon, name in the section's colour, an optional action icon and a
 * line in the section's colour.
 */
public class ListMulItemHolder extends BaseHolder<ListMulItemHolder.IListMulItemable> {

    /** A section as shown by ListMulItemHolder and ListMulItemImgHolder. */
    public interface IListMulItemable {
        /** Colour of the name. */
        int zgetMulItemColor();

        /** Colour of the line under the header. */
        int zgetmulitemLineColor();

        /** Background of the header, or null for none. */
        Drawable zgetbackGroundColor();

        String zgetMulItemName();

        /** Drawable of the action icon at the right, or 0 for none. */
        int getOperateViewResId();

        /** The section icon, or empty for none. */
        String getIconUrl();

        /** True to hide the line. */
        boolean zInvisibleLine();
    }

    private ImageView icon;
    private TextView name;
    private ImageView operate;
    private View line;

    public ListMulItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_list_mul_item);
        icon = root.findViewById(R.id.xs_mul_item_icon);
        name = root.findViewById(R.id.xs_mul_item_name);
        operate = root.findViewById(R.id.xs_mul_item_operate);
        line = root.findViewById(R.id.xs_mul_item_line);
        return root;
    }

    @Override
    protected void refreshView() {
        IListMulItemable data = getData();
        getRootView().setBackground(data.zgetbackGroundColor());
        String url = data.getIconUrl();
        icon.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageEngine.get().displayImage(mContext, icon, url);
        }
        name.setText(data.zgetMulItemName());
        name.setTextColor(data.zgetMulItemColor());
        int operateRes = data.getOperateViewResId();
        operate.setVisibility(operateRes == 0 ? View.GONE : View.VISIBLE);
        if (operateRes != 0) {
            operate.setImageResource(operateRes);
        }
        line.setBackgroundColor(data.zgetmulitemLineColor());
        line.setVisibility(data.zInvisibleLine() ? View.GONE : View.VISIBLE);
    }
}
