/*
 * One-column drop-down of strings in a PopupWindow. Each row is drawn by the built-in one-line
 * layout and made bold in the highlight colour when its text equals the focus item. A tap closes
 * the window and then reports the row position to the listener, if set; show sets the width and
 * drops the list under the anchor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.List;

/**
 * A one-column menu dropping down from its anchor. The focus item is shown highlighted; picking
 * an item reports its position and closes the menu.
 */
public class DropDownMenu extends PopupWindow {

    /** Hears the picked item. */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * The adapter is built on this same list; the anonymous adapter also reads it by position when
     * drawing a row.
     */
    private final List<String> items;
    private String focusItem;
    private OnItemSelectListener listener;

    public DropDownMenu(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
        // Final so the anonymous adapter can use it.
        final int highlight = ContextCompat.getColor(activity, R.color.xs_base_bar_btn);
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Comparison is by text, so a null focus highlights nothing and duplicate strings
                // are all highlighted.
                boolean focused = items.get(position).equals(focusItem);
                view.setTextColor(focused ? highlight : Color.DKGRAY);
                view.setTypeface(null, focused ? Typeface.BOLD : Typeface.NORMAL);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        setContentView(list);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the list takes taps; with outside touch on, a tap elsewhere closes the
        // menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setFocusItem(String item) {
        focusItem = item;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Opens the menu under the anchor, width pixels wide. */
    public void show(View anchor, int width) {
        // A width of 0 or less lets the window wrap its content.
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }
}
