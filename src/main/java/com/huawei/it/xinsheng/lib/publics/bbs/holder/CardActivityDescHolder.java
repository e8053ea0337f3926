package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The details of an activity card in a topic row: its end time and the sign-ups.
 */
public class CardActivityDescHolder extends BaseHolder<CardActivityDescHolder.ICardActivityDescHolderAble> {

    public interface ICardActivityDescHolderAble {
        /** The end time line, or empty. */
        String zgetActivityCardTime();

        /** The sign-up line, or empty. */
        String zgetActivityCardDesc();
    }

    private TextView time;
    private TextView desc;

    public CardActivityDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_card_desc);
        time = root.findViewById(R.id.xs_card_desc_line1);
        desc = root.findViewById(R.id.xs_card_desc_line2);
        return root;
    }

    @Override
    protected void refreshView() {
        time.setText(getData().zgetActivityCardTime());
        desc.setText(getData().zgetActivityCardDesc());
    }
}
