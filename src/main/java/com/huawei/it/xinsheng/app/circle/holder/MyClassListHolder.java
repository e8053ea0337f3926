/*
 * Shows the first group of a CircleHomeBean as a grid of titled round images that open their link
 * when tapped. BaseHolder calls initView to inflate the root and find the GridView, and
 * refreshView to wrap the current data in a new GridAdapter. The adapter reads only
 * getList().get(0), so that list must contain at least one entry.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.bean.CircleHomeBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class MyClassListHolder extends BaseHolder<CircleHomeBean> {
    private Context context;
    public MyClassListHolder(Context context) {
        super(context);
        this.context = context;
    }
    private GridView grid_view;
    private GridAdapter adapter;
    /**
     * Each refresh replaces the adapter rather than updating it, so the grid always reflects the
     * latest getData().
     */
    @Override
    protected void refreshView() {
        CircleHomeBean data = getData();
        adapter = new GridAdapter();
        adapter.setData(data);
        grid_view.setAdapter(adapter);
    }
    @Override
    protected View initView() {
        View root = inflate(2130903225);
        grid_view = (GridView) root.findViewById(2131362508);
        return root;
    }
    /**
     * Adapter over the items of the first list entry. Its position numbers are direct indexes into
     * that list.
     */
    private class GridAdapter extends BaseAdapter {
        CircleHomeBean data;
        public GridAdapter() {
        }
        public void setData(CircleHomeBean data) {
            this.data = data;
        }
        @Override
        public int getCount() {
            // Counts the items of index 0 only. An empty outer list throws here, while an empty
            // inner list gives an empty grid.
            return data.getList().get(0).getData().size();
        }
        @Override
        public Object getItem(int position) {
            return data.getList().get(0).getData().get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when there is no view to recycle. Its holder is stored
            // as the tag so later binds skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                ModeInfo.isDay();
                // The day or night layout is chosen only at inflation. A recycled cell keeps the
                // layout it was created with.
                int layoutId = ModeInfo.isDay() ? 2130903226 : 2130903227;
                convertView = inflate(layoutId);
                holder.tv_name = (TextView) convertView.findViewById(2131362510);
                holder.iv_header = (RoundView) convertView.findViewById(2131362509);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv_header.setType(1);
            CircleHomeBean.CircleHomeItemBean bean = data.getList().get(0).getData().get(position);
            holder.tv_name.setText(bean.getTitle());
            ImageEngine.get().displayImage(mContext,holder.iv_header,bean.getImg());
            // A new click listener is attached on every bind, so a recycled cell opens the url of
            // its current item and not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The click is recorded by the analytics helper before navigation to the
                    // item's url.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    XsPage.Companion.skip(mContext, bean.getUrl());
                }
            });
            return convertView;
        }
        class ViewHolder{
            RoundView iv_header;
            TextView tv_name;
        }
    }
}
