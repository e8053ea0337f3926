/*
 * Feeds a grid of photos with sticky headers, where each cell is a square thumbnail. The grid
 * calls getHeaderId for each position to group photos by time id, and calls getHeaderView to draw
 * each group's time text. The photo list comes from the constructor or from changeData, which
 * swaps it and refreshes.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 
 * 照片列表
 *
 */
public class CircleImageListAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter{
	
	private ArrayList<PhotoResult> datas;
	private Context context;

	public CircleImageListAdapter(Context context, ArrayList<PhotoResult> datas){
		this.context=context;
		this.datas=datas;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	
	public void changeData(ArrayList<PhotoResult> datas){
		this.datas=datas;
	    notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.inflate(context, R.layout.circle_pic);
            holder.textview = (TextView) convertView.findViewById(R.id.circle_text);
            holder.imageview = (ImageView) convertView.findViewById(R.id.circle_pic0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.imageview.getLayoutParams();
		// Four columns share the screen width minus 60dp; at 1080 px and density 3 that is (1080 -
		// 180) / 4 = 225 px, and the height is set to match so the cell is square.
		param.width = (int) ((ScreenManager.getWidth(context) - 60 * ScreenManager.getDensity(context)) / 4);
		param.height = param.width;
		holder.imageview.setLayoutParams(param);
		holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The text label is hidden on every cell, so only the image shows.
		holder.textview.setVisibility(View.GONE);
		
		PhotoResult photo=datas.get(position);
		// Status "1" loads the low-detail URL, using one image both while it loads and if it
		// fails; any other status shows a fixed local image.
		if(photo.getStatus().equals("1")){
			ImageEngine.get().displayImage(context, holder.imageview, photo.getLdPhotoUrl(),2130837625,2130837625);
		}else{
			holder.imageview.setImageResource(2130838696);
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		ImageView imageview;
		TextView textview;
	}
	
	
	@Override
	public long getHeaderId(int position) {
		// Positions that return the same time id fall under one header.
		return datas.get(position).getTimeId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// A new header view is built on each call and convertView is not reused; the text size is
		// in dp while the padding is in pixels.
		TextView title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		title.setPadding(20, 10, 0, 10);
		title.setText(datas.get(position).getTime());
		return title;
	}
}
