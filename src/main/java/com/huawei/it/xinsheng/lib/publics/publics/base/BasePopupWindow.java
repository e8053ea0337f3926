package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow with a transparent background (so a touch outside can close it) that inflates
 * its content with inflate(layoutId).
 */
public class BasePopupWindow extends PopupWindow {

    private final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected View inflate(int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }
}
