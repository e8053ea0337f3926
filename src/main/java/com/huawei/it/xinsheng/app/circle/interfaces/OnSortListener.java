/*
 * Callback that receives a new order and sort value pair.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface OnSortListener {
    void onSort(String order, String sort);
}
