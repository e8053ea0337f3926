/*
 * Shows a vote card's vote count in the two-line card layout that it shares with other cards,
 * using only the first line.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The details of a vote card in a topic row: how many have voted.
 */
public class CardVoteDescHolder extends BaseHolder<CardVoteDescHolder.ICardVoteDescHolderAble> {

    public interface ICardVoteDescHolderAble {
        /** The number of votes. */
        String zgetVoteCardCount();
    }

    private TextView count;

    public CardVoteDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_card_desc);
        count = root.findViewById(R.id.xs_card_desc_line1);
        // The second line is hidden once, at inflation, because a vote card has only the count to
        // show.
        root.findViewById(R.id.xs_card_desc_line2).setVisibility(View.GONE);
        return root;
    }

    @Override
    protected void refreshView() {
        String votes = getData().zgetVoteCardCount();
        // A null or empty count shows as 0 inside the formatted text.
        count.setText(mContext.getString(R.string.xs_card_vote_count, votes == null || votes.isEmpty() ? "0" : votes));
    }
}
