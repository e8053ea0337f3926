/*
 * Supplies the item count, the item text by index, and a maximum length.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	/**
	 * 总共的地区个数
	 */
	int getMaximumLength();
}
