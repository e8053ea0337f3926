package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items come in sections: consecutive items with the same header id share one
 * header, which StickyGridHeadersGridView shows as a full row above them.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    /** The header of the section that item position starts. */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
