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
 * A GridView that shows the items of a StickyGridHeadersSimpleAdapter in sections: each section
 * starts on a new row with its header, drawn across the whole row. Item click listeners get the
 * position in the given adapter (header rows are not clickable).
 */
public class StickyGridHeadersGridView extends GridView {

    /** Cell codes: an item index (>= 0), a filler, or a header as -(first item + 2). */
    private static final int FILLER = -1;

    private int columns;
    private SectionAdapter sectionAdapter;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Called from GridView's constructor too, before this class's fields are set up.
        columns = numColumns;
        if (sectionAdapter != null) {
            sectionAdapter.rebuild();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            sectionAdapter = new SectionAdapter((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(sectionAdapter);
        } else {
            sectionAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int item = sectionAdapter == null ? position : sectionAdapter.cell(position);
            if (item >= 0) {
                listener.onItemClick(parent, view, item, id);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only now; lay the sections out again if it changed.
        if (sectionAdapter != null && getNumColumns() > 0 && sectionAdapter.columns != getNumColumns()) {
            columns = getNumColumns();
            sectionAdapter.rebuild();
        }
    }

    private int columnCount() {
        return columns > 0 ? columns : Math.max(1, getNumColumns());
    }

    /** Holds a header and measures it at the grid's full inner width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = StickyGridHeadersGridView.this.getMeasuredWidth() - getListPaddingLeft() - getListPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the cell before it in its row (GridView takes a row's height from
     * its last cell, and cells of a row are added left to right).
     */
    private static class Filler extends View {
        Filler(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /** Lays the wrapped items out in cells: header row, items, fillers to the row's end. */
    private class SectionAdapter extends BaseAdapter {
        private final StickyGridHeadersSimpleAdapter wrapped;
        private final List<Integer> cells = new ArrayList<>();
        int columns;

        SectionAdapter(StickyGridHeadersSimpleAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            build();
        }

        private void build() {
            columns = columnCount();
            cells.clear();
            int count = wrapped.getCount();
            for (int i = 0; i < count; i++) {
                if (i == 0 || wrapped.getHeaderId(i) != wrapped.getHeaderId(i - 1)) {
                    fillRow();
                    cells.add(-(i + 2));
                    fillRow();
                }
                cells.add(i);
            }
            fillRow();
        }

        private void fillRow() {
            while (cells.size() % columns != 0) {
                cells.add(FILLER);
            }
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        /** The cell code at position. */
        int cell(int position) {
            return cells.get(position);
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int cell = cell(position);
            return cell >= 0 ? wrapped.getItem(cell) : null;
        }

        @Override
        public long getItemId(int position) {
            int cell = cell(position);
            return cell >= 0 ? wrapped.getItemId(cell) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int cell = cell(position);
            return cell >= 0 && wrapped.isEnabled(cell);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cell(position);
            // Headers and fillers are made anew each time rather than recycled.
            return cell >= 0 ? wrapped.getItemViewType(cell) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cell(position);
            if (cell >= 0) {
                return wrapped.getView(cell, convertView, parent);
            }
            if (cell == FILLER) {
                return new Filler(parent.getContext());
            }
            FrameLayout header = new FullWidthLayout(parent.getContext());
            header.addView(wrapped.getHeaderView(-cell - 2, null, header));
            return header;
        }
    }
}
