package com.huawei.it.xinsheng.app.circle.adapter;

import com.huawei.it.xinsheng.app.circle.bean.CircleDetailResult;
import com.huawei.it.xinsheng.app.circle.interfaces.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that shows the name of each circle.
 */
public class CircleWheelAdapter implements WheelAdapter {

    // no limit on the length of the displayed names
    private static final int DEFAULT_LENGTH = -1;

    private final List<CircleDetailResult> items;

    public CircleWheelAdapter(List<CircleDetailResult> items) {
        // A null list is replaced by an empty one, so getItemsCount returns 0.
        this.items = items != null ? items : new ArrayList<CircleDetailResult>();
    }

    @Override
    public String getItem(int index) {
        // An index out of range returns null.
        if (index >= 0 && index < items.size()) {
            return items.get(index).getGName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        return DEFAULT_LENGTH;
    }
}
