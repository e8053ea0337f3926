/*
 * Callback for sort changes, theme id and type changes, and theme name changes.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface OnRefreshListener {
    void onSort(String order, String sort);
    void refreshThemeId(String themeId, String type);
    void refreshThemeName(String name);
}
