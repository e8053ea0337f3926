/*
 * Two calls: report whether the container is at top, and smoothly scroll to top.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface ICardPannelContainer {
    boolean isTop();

    void smoothScrollTop();
}
