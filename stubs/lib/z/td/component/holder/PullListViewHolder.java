/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.publics.callback.IPerformPull;

/**
 * A pull-to-refresh list of row holders. The root view is a SwipeRefreshLayout holding a ListView
 * (no dividers: rows bring their own) with a spinner footer shown while the next page loads.
 * setData(list) shows the list; each row is a holder made by getHolder(position) (one per view
 * type, see getHolderType / getHolderTypeCount) and reused for recycled rows.
 * <p>
 * Paging is wired by ZPageCallImpl, which registers itself through setPerformPull: a pull down
 * or setRefresh(true) asks it for the first page (IPerformPull.PULL_DOWN); showing the last row
 * while more pages exist asks it for the next page (PULL_UP). It reports with onLoadStart /
 * onLoadFinished.
 */
public abstract class PullListViewHolder<T> extends BaseHolder<List<T>> {

    // Assigned in initView, which runs inside the super constructor: no field initialisers here.
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ProgressBar footerSpinner;
    private RowAdapter adapter;
    private IPerformPull performPull;
    private boolean loading;
    private boolean hasMore;

    public PullListViewHolder(Context context) {
        super(context);
    }

    /** Makes the holder for the row at position (called once per new row view). */
    protected abstract BaseHolder<T> getHolder(int position);

    /** View type of the row at position, 0 to getHolderTypeCount() - 1. */
    protected int getHolderType(int position) {
        return 0;
    }

    /** Number of row view types. */
    protected int getHolderTypeCount() {
        return 1;
    }

    @Override
    protected View initView() {
        listView = new ListView(mContext);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        FrameLayout footer = new FrameLayout(mContext);
        footerSpinner = new ProgressBar(mContext);
        footerSpinner.setVisibility(View.GONE);
        footer.addView(footerSpinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        listView.addFooterView(footer, null, false);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);

        refreshLayout = new SwipeRefreshLayout(mContext);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pull(IPerformPull.PULL_DOWN);
            }
        });
        return refreshLayout;
    }

    @Override
    protected void refreshView() {
        adapter.notifyDataSetChanged();
    }

    /** The ListView. */
    public AbsListView getAbsListView() {
        return listView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** true: shows the refresh indicator and reloads the first page; false: hides the indicator. */
    public void setRefresh(boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(true);
            pull(IPerformPull.PULL_DOWN);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Redraws the rows with the current data. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds every row with new holders (e.g. after a day/night switch, so rows inflate the
     * layouts of the new mode). isDay itself is not used here.
     */
    public void notifyDataSetChangedForce(boolean isDay) {
        adapter.holders.clear();
        adapter.notifyDataSetChanged();
    }

    /** Who serves pulls (set by ZPageCallImpl). */
    public void setPerformPull(IPerformPull performPull) {
        this.performPull = performPull;
    }

    /** A page request started. */
    public void onLoadStart() {
        loading = true;
    }

    /** The page request ended; hasMore tells whether showing the last row may ask for another page. */
    public void onLoadFinished(boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
        refreshLayout.setRefreshing(false);
        footerSpinner.setVisibility(View.GONE);
    }

    private void pull(int mode) {
        loading = true;
        if (mode == IPerformPull.PULL_UP) {
            footerSpinner.setVisibility(View.VISIBLE);
        }
        if (performPull == null || !performPull.onPull(mode)) {
            onLoadFinished(hasMore);
        }
    }

    private class RowAdapter extends BaseAdapter {

        /** Row view to the holder that made it. */
        final Map<View, BaseHolder<T>> holders = new WeakHashMap<>();

        @Override
        public int getCount() {
            List<T> data = getData();
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, getHolderTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return getHolderType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<T> holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                holder = getHolder(position);
                holders.put(holder.getRootView(), holder);
            }
            holder.setData(getData().get(position));
            if (position == getCount() - 1 && hasMore && !loading && performPull != null) {
                // ask for the next page once the current layout pass is over
                loading = true;
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        pull(IPerformPull.PULL_UP);
                    }
                });
            }
            return holder.getRootView();
        }
    }
}
