/*
 * A single callback that hands implementers a StickyLayout so their list view can be bound to it.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

import com.huawei.it.xinsheng.app.circle.view.StickyLayout;

/**
 * 专门让下拉刷新领域的固定头部与ListView绑定在一起,更改布局后,
 * 处理头部高度不正确的问题
 **/
public interface IBindListable {
    void bindListView(StickyLayout stickyLayout);
}
