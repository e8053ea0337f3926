/*
 * Lists photo albums, each row showing a square cover, a name with an optional hidden-flag icon, a
 * photo count and a creation time. The display mode passed to the constructor sets the alternate
 * text colour and background, but only when a row is first inflated. Rows are reused through a
 * ViewHolder, and the per-album content is rebound on every call.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.PhotoAlbumResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * 
 * 相册列表
 *
 */
public class PhotoAlbumAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<PhotoAlbumResult> photoAlbumResults = new ArrayList<PhotoAlbumResult>();
	private String dis_mode;
	
	public PhotoAlbumAdapter(Context context,
			ArrayList<PhotoAlbumResult> photoAlbumResults,String dis_mode,String gid,String isUid
			,ArrayList<CirclePopedomsResult> listPopedom) {
		this.context = context;
		// A null list keeps the empty default, so the adapter shows no rows.
		if(photoAlbumResults!=null){
			this.photoAlbumResults = photoAlbumResults;
		}
		this.dis_mode = dis_mode;
	}

	@Override
	public int getCount() {
		return photoAlbumResults.size();
	}

	@Override
	public Object getItem(int position) {
		return photoAlbumResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return photoAlbumResults.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = ResourceUtil.inflate(context, R.layout.photo_album_item_layout_circle);
			holder = new ViewHolder();
			
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover_album_item);
			holder.albumName = (TextView) convertView
					.findViewById(R.id.tv_name_album_item);
			holder.albumNum = (TextView) convertView.findViewById(R.id.tv_num_album_item);
			holder.createDate = (TextView) convertView.findViewById(R.id.tv_create_time_album_item);

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.cover
					.getLayoutParams();
			// The cover is a square a quarter of the screen wide, so 1080 px gives 270 px; it is
			// set only at inflation because it is the same for every row.
			param.width = ScreenManager.getWidth(context) / 4;
			param.height = param.width;
			holder.cover.setLayoutParams(param);
			holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// Mode styling is applied only when a row is created; dis_mode is fixed at
			// construction, so every row gets the same styling.
			if ("1".equals(dis_mode)) {
				holder.albumName.setTextColor(context.getResources().getColor(
						2131230896));
				holder.albumNum.setTextColor(context.getResources().getColor(
						2131230896));
				convertView
						.setBackgroundResource(2130838693);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoAlbumResult result = photoAlbumResults.get(position);
		
		ImageEngine.get().displayImage(context, holder.cover, result.getCoverUrl(),2130837625,2130837625);
		
		String AlbumName = result.getAlbumName();
		// The loop runs until no "&amp;" is left, so removals that join into a new one are removed
		// too: "&&amp;amp;" becomes "&amp;" and then "".
		while(AlbumName.contains("&amp;")){
			AlbumName = AlbumName.replace("&amp;", "");
		}

		// A hide value of "1" adds the flag icon; 0 means no icon is appended.
		int hideIcon = result.getHide().equals("1")? 2130838539: 0;
		holder.albumName.setText(XsViewUtil.appenXsTitleFlagIcon(context, AlbumName,holder.albumName, hideIcon));

		// The photo count is formatted into a resource string, and the date line is a label
		// followed by the formatted modification time.
		holder.albumNum.setText(ResourceUtil.getString(2131035146, result.getPhotoNum()));
		holder.createDate.setText(ResourceUtil.getString(2131034389).concat(TimeUtils.format(result.getmTime())));
		return convertView;
	}

	static class ViewHolder {
		ImageView cover;
		TextView albumName;
		TextView albumNum;
		TextView createDate;

	}
}
