package com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters;

import android.content.Context;

/**
 * The items of one wheel and the position it opens at.
 */
public abstract class DataWheelAdapter {

    protected final Context context;

    public DataWheelAdapter(Context context) {
        this.context = context;
    }

    /** The position the wheel opens at. */
    public abstract int getCurrentShowPosition();

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    /** The text of item index, for the picker. */
    public final CharSequence getItem(int index) {
        return getItemText(index);
    }
}
