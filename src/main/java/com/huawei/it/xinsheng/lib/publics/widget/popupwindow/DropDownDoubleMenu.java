/*
 * Two-column drop-down where the left list holds sections and the right list the types of the
 * section being shown. sections and types are parallel by index; showTypes copies the chosen
 * section's types into shownTypes, the backing list of the right-hand adapter, and refreshes both
 * columns. Tapping a section with types only switches the right column; tapping one without types,
 * or tapping a type, closes the menu and reports section and type indexes. setFocusItem decides
 * which section show opens on and which type is highlighted, so it must be called before show to
 * take effect.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-column menu dropping down from its anchor: sections on the left, the types of the
 * section in view on the right. Picking a type, or a section without types, reports the pair
 * (type -1 when there is none) and closes the menu.
 */
public class DropDownDoubleMenu extends PopupWindow {

    /** Hears the picked section and type. */
    public interface OnItemSelectListener {
        void onItemSelected(int section, int type);
    }

    private final List<IdNameBean> sections;
    /**
     * types.get(i) holds the types of sections.get(i); a missing index or a null entry means the
     * section has none.
     */
    private final List<List<IdNameBean>> types;
    /**
     * Refilled in place by showTypes, so the type adapter keeps the same list object.
     */
    private final List<IdNameBean> shownTypes = new ArrayList<>();
    private final ArrayAdapter<IdNameBean> sectionAdapter;
    private final ArrayAdapter<IdNameBean> typeAdapter;
    private IdNameBean focusSection;
    private IdNameBean focusType;
    /**
     * -1 until show or a section tap picks one.
     */
    private int shownSection = -1;
    private OnItemSelectListener listener;

    public DropDownDoubleMenu(Activity activity, List<IdNameBean> sections, List<List<IdNameBean>> types) {
        super(activity);
        this.sections = sections;
        this.types = types;
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        ListView sectionList = new ListView(activity);
        ListView typeList = new ListView(activity);
        root.addView(sectionList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Width 0 with weight 1 for each list splits the width in half.
        root.addView(typeList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        int highlight = ContextCompat.getColor(activity, R.color.xs_base_bar_btn);
        sectionAdapter = new NameAdapter(activity, sections, highlight, true);
        typeAdapter = new NameAdapter(activity, shownTypes, highlight, false);
        sectionList.setAdapter(sectionAdapter);
        typeList.setAdapter(typeAdapter);
        sectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typesOf(position).isEmpty()) {
                    // -1 as the type tells the listener the section has no types.
                    pick(position, -1);
                } else {
                    showTypes(position);
                }
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the types of the section on the right, paired with
                // that section's index.
                pick(shownSection, position);
            }
        });
        setContentView(root);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the lists take taps; with outside touch on, a tap elsewhere closes the
        // menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** The section and type shown as chosen; the menu opens on that section. */
    public void setFocusItem(IdNameBean section, IdNameBean type) {
        focusSection = section;
        focusType = type;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** Opens the menu under the anchor, as wide as it. */
    public void show(View anchor) {
        // A focus section that is unset or not in the list opens the menu on section 0.
        int index = focusSection == null ? -1 : sections.indexOf(focusSection);
        showTypes(index >= 0 ? index : 0);
        // An anchor not yet laid out has width 0; the menu then takes the full width.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(anchor);
    }

    private List<IdNameBean> typesOf(int section) {
        // With types for two sections, asking for section 3 gives an empty list, and so does a
        // null entry.
        return section >= 0 && section < types.size() && types.get(section) != null
                ? types.get(section) : new ArrayList<IdNameBean>();
    }

    private void showTypes(int section) {
        shownSection = section;
        // Clearing first keeps the previous section's types from staying in the column.
        shownTypes.clear();
        shownTypes.addAll(typesOf(section));
        // Also refreshing the sections moves their highlight to the new shownSection.
        sectionAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
    }

    private void pick(int section, int type) {
        // Closes even when nothing is reported.
        dismiss();
        // Only an index inside sections is reported; with no sections, opening on section 0 never
        // reports.
        if (listener != null && section >= 0 && section < sections.size()) {
            listener.onItemSelected(section, type);
        }
    }

    /** Rows of names; the shown section and the focus type are highlighted. */
    private final class NameAdapter extends ArrayAdapter<IdNameBean> {
        private final int highlight;
        private final boolean isSection;

        NameAdapter(Activity activity, List<IdNameBean> items, int highlight, boolean isSection) {
            super(activity, android.R.layout.simple_list_item_1, items);
            this.highlight = highlight;
            this.isSection = isSection;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            IdNameBean item = getItem(position);
            view.setText(item == null ? "" : item.name);
            // A section row is highlighted when it is the section shown; a type row only when it
            // equals the focus type and the section shown equals the focus section, so the same
            // type in another section stays plain.
            boolean focused = isSection ? position == shownSection
                    : item != null && item.equals(focusType) && focusSection != null
                    && shownSection >= 0 && sections.get(shownSection).equals(focusSection);
            view.setTextColor(focused ? highlight : Color.DKGRAY);
            view.setTypeface(null, focused ? Typeface.BOLD : Typeface.NORMAL);
            return view;
        }
    }
}
