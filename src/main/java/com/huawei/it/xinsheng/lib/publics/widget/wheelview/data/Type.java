package com.huawei.it.xinsheng.lib.publics.widget.wheelview.data;

/**
 * The layouts of the wheel picker, by number of wheels.
 */
public enum Type {
    COLUMN_TWO(2);

    public final int columns;

    Type(int columns) {
        this.columns = columns;
    }
}
