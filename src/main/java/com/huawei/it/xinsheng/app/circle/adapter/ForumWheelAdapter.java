/*
 * Supplies a wheel picker with labels from an untyped list of mixed beans, choosing each label by
 * the element's runtime type. NameValuePair gives its value, TagListLabelObj and VideoLabel give
 * their name, and anything else gives a TClassResult class name. Count and maximum length work as
 * in a plain list adapter, and a null list is replaced by an empty one.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import com.huawei.it.xinsheng.app.circle.interfaces.WheelAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoLabel;

import java.util.ArrayList;
import java.util.List;

public class ForumWheelAdapter implements WheelAdapter {

    // length for value list
    public static final int DEFAULT_LENGTH = -1;

    // items
    private List items;
    // length of displayed items
    private int length;

    /**
     * Constructor
     *
     * @param items  the items
     * @param length theLength of displayed items
     */
    public ForumWheelAdapter(List items, int length) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public ForumWheelAdapter(List items) {
        // With no length given, DEFAULT_LENGTH of -1 is stored and returned as is by
        // getMaximumLength.
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        String text = null;
        // Indexes outside 0 to size()-1 return null rather than throwing.
        if (index >= 0 && index < items.size()) {
            Object obj = items.get(index);

            // NameValuePair and TClassResult labels are trimmed, but the two name-based types are
            // not. Any element that matches none of the first three checks is cast to
            // TClassResult.
            if (obj instanceof NameValuePair) {
                text = ((NameValuePair) obj).getValue().trim();
            } else if (obj instanceof TagListLabelObj) {
                text = ((TagListLabelObj) obj).getName();
            } else if (obj instanceof VideoLabel) {
                text = ((VideoLabel) obj).getName();
            } else {
                text = ((TClassResult) obj).getTclassName().trim();
            }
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
