/*
 * Feeds a list with circle entries, each row showing a logo, a name, a member count and a topic
 * count, coloured for day or night. Data comes in three ways: appended by setDataChangeNotify,
 * swapped wholesale by setDataRefreshNotify, or emptied by clearData. Each of these calls
 * notifyDataSetChanged so the list rebuilds its rows through getView. getView reuses row views
 * through a tag-stored ViewHolder and reapplies theme, divider and content on every call, since a
 * reused row still carries another position's state.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 推荐圈
 */
public class CircleCommendAdapter extends BaseAdapter {

    /**
     * Starts empty so the one-argument constructor can append at once; the two-argument
     * constructor and setDataRefreshNotify take the caller's list by reference, so later appends
     * and clears act on that list.
     */
    private ArrayList<CircleMoreResult> data = new ArrayList<CircleMoreResult>();
    private final Context context;

    public CircleCommendAdapter(Context context) {
        this.context = context;
    }

    public CircleCommendAdapter(Context context, ArrayList<CircleMoreResult> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Adds a further page of results; null or empty input is ignored and causes no refresh.
     */
    public void setDataChangeNotify(ArrayList<CircleMoreResult> moredata) {
        if (moredata == null || moredata.isEmpty()) {
            return;
        }
        data.addAll(moredata);
        notifyDataSetChanged();
    }

    public void setDataRefreshNotify(ArrayList<CircleMoreResult> moredata) {
        data = moredata;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public CircleMoreResult getItem(int i) {
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the entry's hashCode, so two equal entries get the same id.
        return data != null ? data.get(i).hashCode() : 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Both labels are read on every bind and put in front of the numbers set further down.
        String memberLabel = ResourceUtil.getString(2131034681);
        String topicLabel = ResourceUtil.getString(2131035186);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.inflate(context, R.layout.circle_commendadapter_2);
            holder.mImageview = (ImageView) convertView.findViewById(R.id.commend_pic);
            holder.mTitle = (TextView) convertView.findViewById(R.id.commend_title);
            holder.circleNum = (TextView) convertView.findViewById(R.id.circle_num);
            holder.circleTopic = (TextView) convertView.findViewById(R.id.circle_topic);
            holder.line = convertView.findViewById(R.id.line1);
            holder.line2 = convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Day-mode fallback logo; the night branch swaps it for the night variant.
        int defaultLogo = 2130837506;

        // Colours are set in both branches because a reused row may still carry the other mode's
        // look.
        if (getMode().equals("1")) {
            convertView.setBackgroundResource(R.color.night);
            holder.mTitle.setTextAppearance(context, R.style.CircleNightTitleStyle);
            holder.line.setBackgroundResource(R.color.divider_line_night);
            holder.line2.setBackgroundResource(R.color.divider_line_night);
            defaultLogo = 2130837507;
        } else {
            convertView.setBackgroundResource(R.color.white);
            holder.mTitle.setTextAppearance(context, R.style.CircleTitleStyle);
            holder.line.setBackgroundResource(2131230852);
            holder.line2.setBackgroundResource(2131230852);
        }
        // Even positions show the first divider and odd ones hide it, so rows 0 and 2 show it and
        // row 1 does not; both branches set visibility because a reused row may carry either
        // state.
        if (i % 2 != 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }


        CircleMoreResult circle = getItem(i);
        holder.mTitle.setText(circle.getName());
        holder.circleNum.setText(memberLabel + circle.getMembers());
        holder.circleTopic.setText(topicLabel + circle.getTopicNum());
        String url = circle.getLogo();
        // A null or empty logo URL shows the local fallback chosen above instead of loading an
        // image.
        if (url == null || url.isEmpty()) {
            holder.mImageview.setImageResource(defaultLogo);
        } else {
            ImageEngine.get().displayImage(context, holder.mImageview, url);
        }
        return convertView;
    }


    /**
     * Turns ModeInfo.isDay into "0" for day and "1" for night, which is the string that getView
     * tests.
     */
    private String getMode() {
        return ModeInfo.isDay() ? "0" : "1";
    }

    /**
     * Keeps each row's child views after one lookup at inflation, so reused rows skip
     * findViewById.
     */
    public class ViewHolder {
        private ImageView mImageview;
        private TextView mTitle;
        private TextView circleNum;
        private TextView circleTopic;
        private View line;
        public View line2;
    }


    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

}
