/*
 * Serves a list of strings to a wheel-style picker through WheelAdapter, with bounds-checked
 * lookups and a maximum length that defaults to -1.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import com.huawei.it.xinsheng.app.circle.interfaces.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleDataTypeAdapter implements WheelAdapter {
	
    public static final int DEFAULT_LENGTH = -1;

    private List items = new ArrayList<>();
   
    private int length;

    public CircleDataTypeAdapter(List items, int length) {
   
        // A null list keeps the empty default, so the item count is 0 rather than failing.
        if (items != null) {
            this.items = items;
        }
       
        this.length = length;
    }

    public CircleDataTypeAdapter(List items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
    
    @Override
    public String getItem(int index) {
       
        // An index out of range returns null instead of throwing; elements are cast to String, so
        // a non-string element throws ClassCastException.
        if (index < items.size() && index >= 0) {
            return (String) items.get(index);
        }
        return null;
    }
    
    @Override
    public int getMaximumLength() {
        return length;
    }

}
