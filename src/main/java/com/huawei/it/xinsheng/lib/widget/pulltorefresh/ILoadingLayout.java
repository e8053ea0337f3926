package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

/**
 * What callers may change on the refresh header/footer of a PullToRefreshBase.
 */
public interface ILoadingLayout {

    /**
     * Sets the second line shown under the refresh text, e.g. "Last updated: 10:20".
     */
    void setLastUpdatedLabel(CharSequence label);
}
