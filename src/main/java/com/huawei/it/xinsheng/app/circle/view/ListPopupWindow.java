/*
 * Shows a grid of ThemeResult entries in a popup below an anchor view and reports the tapped entry
 * through one of two callbacks. Construction inflates the content, makes the window focusable and
 * closable by outside touches, and installs the dismiss and click listeners. setData then binds
 * the items and the click handler, and showAtBottom sizes the window to fill the screen from the
 * anchor down before showing it. The tapped position is shared with the inner adapter so the
 * chosen entry gets its own text colour. Dismissal restyles the TextView passed to showAtBottom,
 * so showAtBottom must run before any dismissal.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.interfaces.OnSortListener;
import com.huawei.it.xinsheng.app.circle.interfaces.OnTypeListener;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class ListPopupWindow extends BasePopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private OnTypeListener onTypeListener;
    private OnSortListener onSortListener;
    private Context mContext;
    private View mParent;
    private List<ThemeResult> items;
    private MyGridViewAdapter adapter;
    private GridView gridView;
    private View viewRoot;
    /**
     * Index of the last tapped entry, read by the adapter in getView; it starts at 0, so the first
     * entry is highlighted before any tap.
     */
    private int focusPos = 0;
    private TextView mTargetTextView;
    private RelativeLayout rlTypes;
    /**
     * Set to true by onDismiss and cleared only through setSwitching, so a caller can tell whether
     * a dismissal happened since it last cleared the flag.
     */
    private boolean isSwitching;


    /**
     * Only the sort listener is set, so the type listener stays null and item taps take the onSort
     * branch in setData.
     */
    public ListPopupWindow(Context context, View parent, OnSortListener onSortListener) {
        super(context);
        items = new ArrayList<>();
        mContext = context;
        mParent = parent;
        this.onSortListener = onSortListener;
        initPopupWindow();
    }

    /**
     * Only the type listener is set; item taps go to refresh with the theme id parsed to an int.
     */
    public ListPopupWindow(Context context, View parent, OnTypeListener onTypeListener) {
        super(context);
        items = new ArrayList<>();
        mContext = context;
        mParent = parent;
        this.onTypeListener = onTypeListener;
        initPopupWindow();
    }

    public boolean isSwitching() {
        return VOUtil.get(isSwitching);
    }

    public void setSwitching(boolean switching) {
        this.isSwitching = VOUtil.get(switching);
    }

    /**
     * Each call replaces the list, builds a new adapter over that same list reference and
     * re-attaches the click handler; gridView is non-null because the constructors inflate the
     * view first.
     */
    public void setData(List<ThemeResult> data) {
        items = data;
        adapter = new MyGridViewAdapter(items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Updated before notifyDataSetChanged so the redraw moves the highlight to the
                // tapped entry.
                focusPos = position;
                ThemeResult themeResult = items.get(position);
                // The type listener wins when present; a window built with the sort constructor
                // has it null and falls through to onSort.
                if (onTypeListener != null) {
                    onTypeListener.refresh(ParseUtils.parseInt(themeResult.getThemeId()), themeResult.getThemeName());
                } else {
                    onSortListener.onSort(themeResult.getThemeId(), themeResult.getThemeName());
                }

                adapter.notifyDataSetChanged();
                // Dismissing here also runs onDismiss, which restores the target label's arrow and
                // colour.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void onConfigurationChanged() {
    }

    /**
     * Order matters: the view must be inflated before setPopupWindowFocuse sets it as content
     * again and before initListener attaches the click handler to viewRoot.
     */
    private void initPopupWindow() {

        initPopupWindowView();
        setPopupWindowFocuse();
        initListener();
        setAnimationStyle(2131165236);
    }

    /**
     * 初始化View
     */
    private void initPopupWindowView() {
        viewRoot = inflate(R.layout.layout_circle_popu_selection);
        gridView = (GridView) viewRoot.findViewById(R.id.gridview_typebook);
        rlTypes = (RelativeLayout) viewRoot.findViewById(R.id.rl_types);
        setContentView(viewRoot);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        setOnDismissListener(this);
        // A tap on the root area that an item does not consume closes the popup through onClick.
        viewRoot.setOnClickListener(this);
    }


    /**
     * 设置焦点
     */
    private void setPopupWindowFocuse() {
        setContentView(viewRoot);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
    }

    /**
     * Stores the label that onDismiss restyles, stretches the window and grid to full width, and
     * sets the height to screen height minus the anchor's top in the window; for example a 1920
     * screen with the anchor at y 300 gives 1620.
     */
    public void showAtBottom(final TextView targetTextView) {
        this.mTargetTextView = targetTextView;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        gridView.setLayoutParams(layoutParams);
        int height = ScreenManager.getHeight(mContext);

        int location[] = new int[2];

        mParent.getLocationInWindow(location);

        setHeight(height - location[1]);
        int padding = ScreenManager.getPadding(mContext, 0);
        viewRoot.setPadding(padding, 0, padding, 0);
        showAsDropDown(mParent);
    }

    /**
     * On Android N and later the height is recomputed as display height minus the bottom of the
     * anchor's visible rectangle, for example 1920 minus 400 gives 1520, so the window ends at the
     * screen's bottom; older versions keep the height set by showAtBottom.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Both backgrounds are set to the white colour resource whatever ModeInfo reports.
     */
    public void setMode() {
        gridView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        rlTypes.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Reads the list it was built with, which setData shares with the outer items field, so a
     * tap's position indexes the same data the grid shows.
     */
    class MyGridViewAdapter extends BaseAdapter {

        private List<ThemeResult> list;

        public MyGridViewAdapter(List<ThemeResult> items) {
            this.list = items;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through a ViewHolder kept in its tag, and picks one of two text
         * colours by comparing the position with focusPos.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflate(2130903199);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_type_popuitem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(list.get(position).getThemeName());
            holder.textView.setBackgroundResource(2130838613);
            if (focusPos == position) {

                holder.textView.setTextColor(ResourceUtil.getColor(2131230792));
            } else {
                holder.textView.setTextColor(ResourceUtil.getColor(2131230883));
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }

    }

    /**
     * Marks a dismissal for the switching logic and resets the label's trailing drawable and text
     * colour for day or night mode; mTargetTextView is set only by showAtBottom.
     */
    @Override
    public void onDismiss() {
        isSwitching = true;
        Drawable rightmenu = ResourceUtil.getDrawable(ModeInfo.isDay() ? 2130837959 : 2130837960);
        mTargetTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightmenu, null);
        mTargetTextView.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? 2131230953 : 2131230954));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (isShowing()) {
            dismiss();
        }
    }
}
