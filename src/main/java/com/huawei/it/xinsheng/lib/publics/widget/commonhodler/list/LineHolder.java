/*
 * Draws a divider row in code, without a layout file, at least one pixel high.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * A divider row: a thin line across the list. Its data is not used.
 */
public class LineHolder extends BaseHolder<Object> {

    public LineHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View line = new View(mContext);
        // The height is one density unit, truncated and at least 1 px: density 0.75 gives 0, which
        // is raised to 1; density 2.625 gives 2.
        int height = Math.max(1, (int) mContext.getResources().getDisplayMetrics().density);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        line.setBackgroundResource(R.color.xs_list_line);
        return line;
    }

    @Override
    protected void refreshView() {
    }
}
