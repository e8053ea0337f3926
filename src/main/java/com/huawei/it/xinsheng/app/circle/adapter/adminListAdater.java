/*
 * Shows the administrators of a circle as list rows, each with a round avatar and a name. Tapping
 * a row opens that administrator's space by passing the item's mask id to
 * ActivitySkipUtils.friendSpaceSkip. getView inflates a row only when no recycled view is offered.
 * It caches the avatar and name views in a ViewHolder stored as the view's tag, and rebinds them
 * from the CircleAdminListResult at that position. setdis_mode replaces the stored mode and asks
 * the list to redraw.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleAdminListResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class adminListAdater extends BaseAdapter{

	private Context context;
	/**
	 * Backing list read by getCount, getItem, getView and the click listener; getCount calls
	 * size() on it directly, so it must not be null.
	 */
	private List<CircleAdminListResult> items;
	private String dis_mode;

	public adminListAdater(Context context, List<CircleAdminListResult> items, String dis_mode) {
		this.context = context;
		this.items = items;
		this.dis_mode = dis_mode;
	}

	public void setdis_mode(String dis_mode) {
		this.dis_mode = dis_mode;
		// Makes the attached list view rebind its visible rows after the mode changes.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// CircleAdminListResult does not override hashCode, so the id follows the bean instance:
		// two beans with equal fields get different ids, and an id stays the same only while the
		// same object remains in the list.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its views are looked up once per new row; later binds reuse
		// the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ResourceUtil.inflate(context, R.layout.circle_admin_list_item);
			holder.headimg = (RoundView) convertView.findViewById(R.id.admin_photo);
			holder.adminName = (TextView) convertView.findViewById(R.id.admin_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Background and text colour are set on every bind, so a recycled row never keeps another
		// row's look.
		convertView.setBackgroundResource(R.drawable.item_bg_selector);
		holder.adminName.setTextColor(context.getResources().getColor(R.color.font_color_default));

		if (items != null && items.size() > 0) {
			CircleAdminListResult adminitem = items.get(position);
			holder.adminName.setText(adminitem.getAdminName());
			// An avatar URL is loaded only when it is neither null nor empty; otherwise the
			// default head drawable is shown.
			if (adminitem.getAdminFace() != null && ! "".equals(adminitem.getAdminFace())) {
				ImageEngine.get().displayImage(context, holder.headimg, adminitem.getAdminFace());
				
				// type 0: plain avatar, type 1: avatar merged with its frame
				if(TextUtils.isEmpty(adminitem.getBigAvatarBoxUrl())) {
					holder.headimg.setType(0);
					ImageEngine.get().displayImage(context, holder.headimg, adminitem.getAdminFace());
				} else {
					holder.headimg.setType(1);
					
					// Draws the frame image and the face merged into one bitmap on the round view.
					XsViewUtil.displayMergeBitmap2(context, adminitem.getBigAvatarBoxUrl(), adminitem.getAdminFace(), holder.headimg);
                }
				
			} else {
				holder.headimg.setImageResource(R.drawable.default_single_head);
			}
			
		}

		// A new listener is set on every bind so a recycled row opens the item now bound to it;
		// the item is looked up again at click time, using whatever list is held then.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Records the click for analytics before navigating.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				ActivitySkipUtils.friendSpaceSkip(context, items.get(position).getAdminMaskId());
			}
		});
		return convertView;
	}

	static class ViewHolder {
		RoundView headimg;
		TextView adminName;
		View line;
	}
}
