/*
 * Binds one circle row to its views. initView inflates the row once, keeps its child views in
 * fields and wires the join button. refreshView fills those fields from the ICircleListItemable
 * the holder holds, so it can only run after initView. The join button does no work of its own: it
 * hands the tap to the holder view handler, so joining, and any change to the row afterwards,
 * happens in whoever set that handler.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.listener.IHolderViewHandler;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * A circle row: logo, name, member and topic counts, description and, when asked for, a join
 * button showing the user's state (join / pending / joined). A tap on the button goes to the
 * holder view handler with the tag "join" and the row's data.
 */
public class CircleListItemHolder extends BaseHolder<CircleListItemHolder.ICircleListItemable> {

    /** What a circle row shows. */
    public interface ICircleListItemable {
        String zgetLogo();

        String zgetName();

        String zgetMembers();

        String zgetTopicNum();

        String zgetDescription();

        /** True when the row has the join button. */
        boolean zisShowJoinButton();

        boolean isJoinCircle();

        boolean isNeedExamine();

        /** True for the last row, which has no divider below it. */
        boolean zisLastItem();
    }

    private ImageView logo;
    private TextView name;
    private TextView counts;
    private TextView desc;
    private TextView join;
    private View line;

    public CircleListItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_circle_list_item);
        logo = (ImageView) root.findViewById(R.id.xs_circle_item_logo);
        name = (TextView) root.findViewById(R.id.xs_circle_item_name);
        counts = (TextView) root.findViewById(R.id.xs_circle_item_counts);
        desc = (TextView) root.findViewById(R.id.xs_circle_item_desc);
        join = (TextView) root.findViewById(R.id.xs_circle_item_join);
        line = root.findViewById(R.id.xs_circle_item_line);
        // The listener reads getData() when tapped, not when bound, so a reused holder reports the
        // row it shows at that moment; with no handler set the tap does nothing.
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IHolderViewHandler<ICircleListItemable> handler = getHolderViewHandler();
                if (handler != null) {
                    handler.onHolderViewHandle("join", CircleListItemHolder.this, getData(), v);
                }
            }
        });
        return root;
    }

    @Override
    protected void refreshView() {
        ICircleListItemable data = getData();
        // The default logo is set on every refresh before any URL is loaded, so a reused row with
        // an empty logo URL shows the default instead of the previous circle's image.
        logo.setImageResource(R.drawable.xs_circle_item_logo_default);
        if (!TextUtils.isEmpty(data.zgetLogo())) {
            ImageEngine.get().displayImage(mContext, logo, data.zgetLogo());
        }
        name.setText(data.zgetName());
        counts.setText(countsText(data));
        desc.setText(data.zgetDescription());
        desc.setVisibility(TextUtils.isEmpty(data.zgetDescription()) ? View.GONE : View.VISIBLE);
        line.setVisibility(data.zisLastItem() ? View.GONE : View.VISIBLE);
        // The early return leaves only the button hidden. Each state below sets text, colour and
        // background together, so a reused row keeps none of the previous row's button look.
        if (!data.zisShowJoinButton()) {
            join.setVisibility(View.GONE);
            return;
        }
        join.setVisibility(View.VISIBLE);
        // Joined is checked before pending. Pending shares the joined colour, and both pass
        // background 0, which removes the background; only the not-joined state gets the button
        // background.
        if (data.isJoinCircle()) {
            showJoinState(R.string.xs_circle_item_joined, R.color.xs_circle_item_joined, 0);
        } else if (data.isNeedExamine()) {
            showJoinState(R.string.xs_circle_item_pending, R.color.xs_circle_item_joined, 0);
        } else {
            showJoinState(R.string.xs_circle_item_join, R.color.xs_circle_item_join, R.drawable.xs_circle_item_join_bg);
        }
    }

    /** "34 members · 120 topics", leaving out a count that is missing. */
    private String countsText(ICircleListItemable data) {
        // The " · " separator is added only when the builder already holds text, so a missing
        // member count never leaves a leading separator. For example, members "" and topics "120"
        // give just the topics text, and both empty give "", so the counts line shows nothing.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.zgetMembers())) {
            text.append(mContext.getString(R.string.xs_circle_item_members, data.zgetMembers()));
        }
        if (!TextUtils.isEmpty(data.zgetTopicNum())) {
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(mContext.getString(R.string.xs_circle_item_topics, data.zgetTopicNum()));
        }
        return text.toString();
    }

    /**
     * colorRes is resolved through the context's resources, while textRes and backgroundRes are
     * passed as resource ids.
     */
    private void showJoinState(int textRes, int colorRes, int backgroundRes) {
        join.setText(textRes);
        join.setTextColor(mContext.getResources().getColor(colorRes));
        join.setBackgroundResource(backgroundRes);
    }
}
