package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above the items. Each header fills a whole row: it sits in the
 * row's first cell, drawn at the grid's full width, and the other cells of that row are empty.
 * Adapter positions therefore count numColumns cells per header.
 */
public class HeaderGridView extends GridView {
    /**
     * The view type AbsListView gives header and footer rows (AdapterView's hidden
     * ITEM_VIEW_TYPE_HEADER_OR_FOOTER): such views are neither recycled nor dropped as scrap.
     */
    private static final int VIEW_TYPE_HEADER = -2;
    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        FrameLayout row = new FullWidthLayout(getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : FrameLayout.LayoutParams.WRAP_CONTENT;
        row.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        headers.add(row);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only after measuring (auto_fit); re-pad the headers if it changed.
        if (headerAdapter != null && headerAdapter.columns != columnCount()) {
            headerAdapter.columns = columnCount();
            headerAdapter.notifyDataSetChanged();
        }
    }

    private int columnCount() {
        return Math.max(1, getNumColumns());
    }

    /** Holds one header and measures it at the grid's full inner width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Puts the header rows, padded with empty cells, before the items of the wrapped adapter. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        int columns = columnCount();

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        private int headerCells() {
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && wrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? VIEW_TYPE_HEADER : wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                View header = headers.get(position / columns);
                if (position % columns == 0) {
                    return header;
                }
                // An empty cell as tall as the header, so the row keeps the header's height.
                View empty = new View(parent.getContext());
                empty.setVisibility(View.INVISIBLE);
                empty.setMinimumHeight(header.getHeight());
                return empty;
            }
            return wrapped.getView(position - headerCells(), convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            wrapped.unregisterDataSetObserver(observer);
        }
    }
}
