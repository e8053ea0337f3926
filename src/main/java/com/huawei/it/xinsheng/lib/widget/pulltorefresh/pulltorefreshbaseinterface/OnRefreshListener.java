package com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface;

import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

/**
 * Told when a PullToRefreshBase starts a refresh, whichever direction it came from.
 */
public interface OnRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
