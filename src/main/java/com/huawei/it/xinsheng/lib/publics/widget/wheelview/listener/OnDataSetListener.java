package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;

/**
 * Hears the confirmed choice of a wheel picker: the position of each wheel (0 for wheels the
 * picker does not have).
 */
public interface OnDataSetListener {
    void onDateSet(DataPickerDialog dialog, int firstIndex, int secondIndex, int threeIndex, int fourIndex,
                   int fiveIndex);
}
