/*
 * Callbacks: a refresh that takes an int selector and a model id, plus a no-argument UI change.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

/**
 * 主板块里面的PopupWindow显示时的监听器
 */
public interface PopupWindowListener {

    void refresh(int whichModel, String modelid);

    /**
     * 给PopupWindow设计显示图片按钮的监听器
     * 模拟点击PopupWindow显示数字
     */
    void changeUI();

}
