/*
 * Turns a menu resource into a drop-down list in a PopupWindow. The constructor inflates the
 * resource into a Menu obtained from a throwaway PopupMenu, then adds one TextView row per visible
 * item, coloured for day or night mode as read at that moment. The show method measures the list
 * and offsets the window so the list's right edge lines up with the anchor's. A row tap closes the
 * window first and then passes the MenuItem to the listener, if one is set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

/**
 * A drop-down list of the visible items of a menu resource, shown under an anchor with the right
 * edges aligned. A tap closes the list and hands the item to the listener.
 */
public class XsPopupMenu {

    private final PopupWindow window;
    private final LinearLayout list;
    private PopupMenu.OnMenuItemClickListener listener;

    public XsPopupMenu(Context context, int menuRes) {
        // The PopupMenu and its bare anchor view only supply a Menu to inflate into; that popup is
        // never shown.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        // Day or night is read once here; rows keep these colours even if the mode changes later.
        boolean isDay = ModeInfo.isDay();
        int pad = context.getResources().getDimensionPixelSize(R.dimen.xs_popup_menu_padding);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(isDay ? R.color.xs_popup_menu_bg : R.color.xs_popup_menu_bg_night);
        for (int i = 0; i < menu.size(); i++) {
            // Final so the click handler of this row keeps its own item.
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setTextColor(context.getResources().getColor(isDay ? R.color.xs_popup_menu_text
                    : R.color.xs_popup_menu_text_night));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            // A disabled item gives a disabled row, which does not take taps.
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window closes before the listener runs, so a listener that opens another
                    // popup does so after this one is gone.
                    window.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Together with the focusable flag given to the constructor above, a touch outside closes
        // the list.
        window.setOutsideTouchable(true);
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void showAsDropDownAndAlignRight(View anchor) {
        showAsDropDownAndAlignRight(anchor, 0, 0);
    }

    /** Shows the list under anchor, its right edge on the anchor's, then moved by xOff and yOff. */
    public void showAsDropDownAndAlignRight(View anchor, int xOff, int yOff) {
        // Measured without limits, the width is the width of the widest row.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = list.getMeasuredWidth();
        window.setWidth(width);
        // An anchor 300 px wide and a list 200 px wide give an x offset of 100, putting both right
        // edges in line before xOff is added.
        window.showAsDropDown(anchor, anchor.getWidth() - width + xOff, yOff);
    }
}
