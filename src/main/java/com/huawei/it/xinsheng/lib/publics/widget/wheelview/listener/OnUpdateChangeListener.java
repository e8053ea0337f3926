package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;

/**
 * Supplies the items of one wheel, given the positions of the wheels before it (parentIndex[0]
 * is the first wheel's). Asked again whenever one of those wheels moves.
 */
public interface OnUpdateChangeListener {
    DataWheelAdapter onUpdateData(int... parentIndex);
}
