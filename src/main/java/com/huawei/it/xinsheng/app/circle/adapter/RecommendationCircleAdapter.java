/*
 * Shows recommended circles as tiles with a logo, a name and an optional member count, and sets
 * each tile's click action. A click with a gid opens that circle's content; with no gid and no
 * name it calls the OnClickSpaceListener; otherwise it opens CircleCommendActivity. The mode, set
 * in the constructor or by setDisMode, picks the text colour and fallback logo on every bind.
 * setDisMode then refreshes, so all visible tiles are recoloured.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.activity.CircleCommendActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.bean.CircleForumResult;
import com.huawei.it.xinsheng.app.circle.interfaces.OnClickSpaceListener;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 推荐圈子适配器
 */
public class RecommendationCircleAdapter extends BaseAdapter {
    private Context context;
    private OnClickSpaceListener listener;
    private String dis_mode;
    private List<CircleForumResult> data = new ArrayList<CircleForumResult>();//圈子数据

    public RecommendationCircleAdapter(Context context, List<CircleForumResult> data, String mode, OnClickSpaceListener listener) {
        this.context = context;
        this.listener = listener;
        dis_mode = mode;
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CircleForumResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.inflate(context, R.layout.recomm_circle_item);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_recomm_circle_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_recomm_circle_item_name);
            holder.number = (TextView) convertView.findViewById(R.id.tv_recomm_circle_item_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // Five tiles share the screen width minus 60dp; at 1080 px and density 3 that is (1080 -
        // 180) / 5 = 180 px square.
        param.width = (int) ((ScreenManager.getWidth(context) - 60 * ScreenManager.getDensity(context)) / 5);
        param.height = param.width;
        holder.image.setLayoutParams(param);

        final CircleForumResult t = getItem(position);
        int defaultLogo = 2130837506;
        // Mode "1" gives white text and the night logo, and any other value gives dark text and
        // the day logo; this is read on each bind, so setDisMode recolours every row.
        if (dis_mode.equals("1")) {
            defaultLogo = 2130837507;
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.number.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.night));
            holder.number.setTextColor(context.getResources().getColor(R.color.night));
        }
        final String url = t.getLogo();
        // A null or empty logo URL shows the fallback chosen for the current mode.
        if (url == null || url.isEmpty()) {
            holder.image.setImageResource(defaultLogo);
        } else {
            ImageEngine.get().displayImage(context, holder.image, url);
        }

        String members = t.getMembers();
        // An empty member count hides the count view; both branches set visibility because a
        // reused row may carry either state.
        if(TextUtils.isEmpty(members)){
            holder.number.setVisibility(View.GONE);
        }else {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(members);
        }
        holder.name.setText(t.getName());
        // The click listener is replaced on every bind, so a reused view opens the circle now
        // bound to it, not its earlier one.
        setConvertViewClickListener(convertView, t);
        return convertView;
    }

    private void setConvertViewClickListener(View convertView, final CircleForumResult t) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are checked in order, so a non-empty gid wins even when the name is
                // empty.
                if (!TextUtils.isEmpty(t.getGid())) {
                    CircleContentActivity.skpiThis(context, t.getGid(), t.getName());
                } else if (TextUtils.isEmpty(t.getName())) {
                    // With no listener set, a click on a tile with no gid and no name does
                    // nothing.
                    if (listener != null) {
                        listener.onClick();
                    }
                } else {
                    Intent intent = new Intent(context, CircleCommendActivity.class);
                    intent.putExtra("position", 3);
                    context.startActivity(intent);

                }
            }
        });
    }


    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView number;

    }

    /**
     * 切换白天，夜间模式
     *
     * @param mode 白天：0，夜间模式：1
     */
    public void setDisMode(String mode) {
        dis_mode = mode;
        notifyDataSetChanged();
    }

    /**
     * This clears the list given to the constructor, since the adapter holds it by reference.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
