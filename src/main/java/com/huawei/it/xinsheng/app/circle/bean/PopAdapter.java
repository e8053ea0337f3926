/*
 * Backs a pop-up list with one text row per item from a PopuBean, reading the forum list when its
 * switch value is 1 and the file category list when it is 2. Any other switch value gives zero
 * rows, null items and id 0. Each row shows the item's name, coloured by the display mode string,
 * and the row at the selected index gets a highlight colour. setSelectIndex and setMode store
 * their value and call notifyDataSetChanged, so the list redraws with the new state.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;

public class PopAdapter extends BaseAdapter {
    static class ViewHolder {
        public TextView tvContent;
    }

    private LayoutInflater inflater; //得到一个LayoutInfalter对象用来导入布局
    /**
     * Fallback bean kept when the constructor receives null data, so every adapter method still
     * has a bean to query.
     */
    private PopuBean namedata = new CirclePopuBean(){};
    /**
     * Defaults to 0, so the first row is highlighted until setSelectIndex is called.
     */
    private int selected;/*用来记录用户点击的Item项*/
    /**
     * Compared against "0" in getView: "0" picks one colour set, and any other value picks the
     * night text selector set.
     */
    private String dis_mode = "0";

    public PopAdapter(Context context, String dis_mode,PopuBean data) {
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.dis_mode = dis_mode;
        if (data != null){
            namedata = data;
        }
    }

    public int getCount() {
        int num = 0;
        if (namedata.getSwitchOne() == 1){
            return namedata.getForumData().size();
        }else if(namedata.getSwitchOne() == 2){
            return namedata.getFileData().size();
        }
        return num;
    }

    public Object getItem(int position) {
        Object result = null;
        if (namedata.getSwitchOne() == 1) {
            result = namedata.getForumData().get(position);
        } else if(namedata.getSwitchOne() == 2){
            result = namedata.getFileData().get(position);
        }
        return result;
    }

    /**
     * The id is the item's hashCode, so two rows can share an id if their items hash alike.
     */
    public long getItemId(int position) {
        long result = 0;
        if (namedata.getSwitchOne() == 1) {
            result = namedata.getForumData().get(position).hashCode();
        } else if (namedata.getSwitchOne() == 2) {
            CircleFileBean.CircleFileCateBean data = namedata.getFileData().get(position);
            result = data.hashCode();
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the view tag, which skips findViewById on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.circle_pop_item, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_circle_pop_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (namedata.getSwitchOne() == 1){
            com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean.circleForumItemThemeBean result =
                    (com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean.circleForumItemThemeBean)namedata.getForumData().get(position);
            holder.tvContent.setText(result.getName());
        }else if(namedata.getSwitchOne() == 2){
            CircleFileBean.CircleFileCateBean result = (CircleFileBean.CircleFileCateBean)namedata.getFileData().get(position);
            holder.tvContent.setText(result.getName());
        }
        Resources res = convertView.getResources();

        // Colours are reset on every call because a recycled view still carries the previous row's
        // colours, including a highlight.
        if (dis_mode.equals("0")) {
            holder.tvContent.setTextColor(res.getColor(R.color.circle_pop_text_selector));
            convertView.setBackgroundColor(res.getColor(2131230720));
        } else {
            holder.tvContent.setTextColor(res.getColor(R.color.circle_pop_night_text_selector));
            convertView.setBackgroundColor(res.getColor(2131230867));
        }
        // Overrides only the text colour set above and leaves the background for the mode
        // unchanged.
        if (position== selected){   //已选中高亮
            if (dis_mode.equals("0")) {
                holder.tvContent.setTextColor(res.getColor(2131230889));
            } else {
                holder.tvContent.setTextColor(res.getColor(2131230868));
            }
        }
        return convertView;
    }

    /**
     * Returns the index it just stored, after asking the list to redraw so the old highlighted row
     * loses its colour.
     */
    public int setSelectIndex(int i) {
        this.selected=i;
        this.notifyDataSetChanged();
        return selected;
    }

    public void setMode(String mode){
        this.dis_mode = mode;
        notifyDataSetChanged();
    }
}
