/*
 * Binds forum posts to list rows, each showing a title with flag icons, an author, a circle name,
 * a time, an optional image and one type badge. getView reuses rows through a ViewHolder and then
 * rebinds them. setTheme colours the title by whether the post id is in the circle browse history.
 * setivwImageState then picks at most one badge by priority. The image appears only when the
 * global picture setting allows it.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleListResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * 论坛适配器
 */
public class RecommendationAdapter extends BaseAdapter{
    private Context context;//上下文
    private String dis_mode = "0";//默认白天模式  白天：0，夜间模式：1
    private List<CircleListResult> data = new ArrayList<CircleListResult>();//帖子数据

    /**
     * A null list keeps the empty default; the mode string is stored as given.
     */
    public RecommendationAdapter(Context context, List<CircleListResult> data, String mode) {
        this.context = context;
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
    public CircleListResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the post's hashCode, so equal posts share an id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.inflate(context,R.layout.circle_list_view_item);
            holder.title = (TextView) convertView.findViewById(R.id.tv_circle_list_view_item_title);
            holder.author = (TextView) convertView.findViewById(R.id.tv_circle_list_view_item_author);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_circle_list_view_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_circle_list_view_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_circle_list_view_item_time);
            holder.ivw_image = (ImageView) convertView.findViewById(R.id.tv_circle_list_view_ivw_image);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CircleListResult t = getItem(position);

        // The theme is reapplied on every bind, so a reused row gets the browsed-or-not title
        // colour of its new post.
        setTheme(convertView, holder,t);
        // A hide value of "1" adds the hidden icon and circle-card posts add the card icon; 0
        // means that icon is left out.
        int hideIcon = t.hide.equals("1")? 2130838539: 0;
        int circleCardIcon = t.isCircleCard()?2130838544:0;
        holder.title.setText(XsViewUtil.appenXsTitleFlagIcon(context,t.getTitle(),holder.title,hideIcon,circleCardIcon));
        holder.author.setText(t.getAuthor());
        holder.name.setText(t.getGroupName());
        holder.time.setText(TimeUtils.format(t.getRtime()));
        // Reset to visible first because a reused row may have been hidden; the branch below hides
        // it again when no image is shown.
        holder.image.setVisibility(View.VISIBLE);

        String url = t.getImgUrl();//判断是否有图片
        // The image shows only when pictures are enabled in settings and the post has a non-empty
        // URL; otherwise the view is hidden instead of keeping the old bitmap.
        if(SettingInfo.isShowPicture() && !TextUtils.isEmpty(url)){//无图模式或没有图片时不显示
            ImageEngine.get().displayImage(context, holder.image, url);
        } else
            holder.image.setVisibility(View.GONE);
        setivwImageState(holder,t);
        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public TextView author;
        public ImageView image;
        public TextView name;
        public TextView time;
        public ImageView ivw_image;
    }

    /**
     * 切换白天，夜间模式
     * @param mode 白天：0，夜间模式：1
     */
    public void setDisMode(String mode) {
        dis_mode = mode;
        notifyDataSetChanged();
    }

    /*********************************************
     * 设置主题
     *********************************************/
    private void setTheme(View convertView, ViewHolder holder,CircleListResult t){
        // The browse history is checked by post id; browsed and unbrowsed posts get different
        // title colours.
        boolean isBrowsed = HistoryType.CIRCLE.isBrowser(t.getTid());
        convertView.setBackgroundResource(2130838641);

        //是否浏览过
        if(isBrowsed){
            holder.title.setTextColor(context.getResources().getColor(2131230958));
        }else{
            holder.title.setTextColor(context.getResources().getColor(2131230960));
        }
        holder.author.setTextColor(context.getResources().getColor(2131230796));
        holder.name.setTextColor(context.getResources().getColor(2131230958));
        holder.time.setTextColor(context.getResources().getColor(2131230958));
    }

    /*********************************************
     * 帖子类型图标
     *********************************************/
    private void setivwImageState(ViewHolder holder,CircleListResult t){
        String top = t.getTop();//置顶
        String sign = t.getSign();//签名
        String command = t.getCommand();//推荐
        // The badge priority is top, then sign, then command; for example top "0", sign "1" and
        // command "1" shows only the sign badge. Each branch sets visibility because a reused row
        // may have hidden the badge.
        if(top.equals("1")){
            holder.ivw_image.setImageResource(2130838934);
            holder.ivw_image.setVisibility(View.VISIBLE);
        }else if(sign.equals("1")){
            holder.ivw_image.setImageResource(2130838760);
            holder.ivw_image.setVisibility(View.VISIBLE);
        }else if(command.equals("1")){
            holder.ivw_image.setImageResource(2130837720);
            holder.ivw_image.setVisibility(View.VISIBLE);
        }else {
            holder.ivw_image.setVisibility(View.GONE);
        }
    }

    /**
     * This clears the list given to the constructor, since the adapter holds it by reference.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

}
