/*
 * Supplies a wheel picker with labels from a list of NameValuePair entries. The item count is the
 * list size, each label is an entry's value, and the maximum length is passed through unchanged.
 * The list is kept by reference, so the caller's later changes to it show here.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import com.huawei.it.xinsheng.app.circle.interfaces.WheelAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CircleThemeWheelAdapter implements WheelAdapter {

    // length for value list
    public static final int DEFAULT_LENGTH = -1;

    // items
    private List<NameValuePair> items;
    // length of displayed items
    private int length;

    /**
     * Constructor
     *
     * @param items  the items
     * @param length theLength of displayed items
     */
    public CircleThemeWheelAdapter(List<NameValuePair> items, int length) {
        // A null list becomes an empty one, so getItemsCount returns 0 and getItem returns null
        // instead of dereferencing null.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<NameValuePair>();
        }
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public CircleThemeWheelAdapter(List<NameValuePair> items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        String text = null;
        // Out-of-range indexes, such as -1 or size(), return null rather than throwing.
        if (index >= 0 && index < items.size()) {
            text = items.get(index).getValue();
        }
        return text;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
