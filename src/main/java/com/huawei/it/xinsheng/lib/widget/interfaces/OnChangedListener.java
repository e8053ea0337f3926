package com.huawei.it.xinsheng.lib.widget.interfaces;

/**
 * Told when an on/off switch changes state.
 */
public interface OnChangedListener {
    void OnChanged(boolean isChecked);
}
