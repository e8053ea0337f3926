/*
 * A single callback that reports a new header height as an int.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface IOnViewChange {
    void onHeaderHeightChange(int headerH);
}
