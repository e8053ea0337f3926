/*
 * Mutable id and name pair; both start as empty strings, so the getters give null only if null is
 * passed in.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

/**
 * One choice of a drop-down list: an id and the name shown.
 */
public class ThemeResult {

    private String themeId = "";
    private String themeName = "";

    public ThemeResult() {
    }

    /**
     * The name comes first and the id second, the reverse of the field order.
     */
    public ThemeResult(String themeName, String themeId) {
        this.themeName = themeName;
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
