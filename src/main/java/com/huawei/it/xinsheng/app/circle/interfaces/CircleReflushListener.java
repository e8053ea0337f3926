/*
 * Callbacks that deliver a theme name, or a theme id with its name.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

public interface CircleReflushListener {
    void reflushThemeName(String themeName);

    void reflushThemeId(String themeNameID,String themeName);
}
