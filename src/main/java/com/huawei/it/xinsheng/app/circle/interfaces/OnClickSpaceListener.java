/*
 * A single no-argument callback; implementers decide the reaction.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface OnClickSpaceListener {
    /**
     * 点击空白区域
     */
    void onClick();
}
