package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The last reply of a topic, shown under its row as "author: content" and the time. A tap hands
 * the click to the reply (ListHolderReply.onClick).
 */
public class ListItemHolderLastReply extends BaseHolder<ListItemHolderLastReply.ListHolderReply> {

    /** A reply shown by this holder. */
    public interface ListHolderReply extends View.OnClickListener {
        String getAuthor();

        String getCreateTime();

        String getContent();

        /** False when there is nothing worth showing. */
        boolean isValidData();
    }

    private TextView text;
    private TextView time;

    public ListItemHolderLastReply(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_list_item_last_reply);
        text = root.findViewById(R.id.xs_last_reply_text);
        time = root.findViewById(R.id.xs_last_reply_time);
        root.findViewById(R.id.xs_last_reply_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData() != null) {
                    getData().onClick(v);
                }
            }
        });
        return root;
    }

    @Override
    protected void refreshView() {
        ListHolderReply reply = getData();
        text.setText(mContext.getString(R.string.xs_last_reply_text, reply.getAuthor(), reply.getContent()));
        time.setText(reply.getCreateTime());
    }
}
