/*
 * Callback that receives a numeric type together with its name.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface OnTypeListener {
    void refresh(int type, String name);
}
