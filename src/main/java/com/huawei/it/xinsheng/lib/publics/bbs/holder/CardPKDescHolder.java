/*
 * Fills a PK card's details from its data. Each side's opinion and count go into one shared format
 * string. The two percentages become layout weights of two bars in a LinearLayout, so the bars'
 * widths follow the vote shares.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

/**
 * The details of a PK card in a topic row: both sides with their votes and a bar of their shares.
 */
public class CardPKDescHolder extends BaseHolder<CardPKDescHolder.ICardPKDescHolderAble> {

    public interface ICardPKDescHolderAble {
        String getYesOpinion();

        String getNoOpinion();

        String getYesCount();

        String getNoCount();

        /** 0 to 100. */
        float getYesPercent();

        /** 0 to 100. */
        float getNoPercent();
    }

    private TextView yes;
    private TextView no;
    private View yesBar;
    private View noBar;

    public CardPKDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = inflate(R.layout.xs_card_pk_desc);
        yes = root.findViewById(R.id.xs_card_pk_yes);
        no = root.findViewById(R.id.xs_card_pk_no);
        yesBar = root.findViewById(R.id.xs_card_pk_yes_bar);
        noBar = root.findViewById(R.id.xs_card_pk_no_bar);
        return root;
    }

    @Override
    protected void refreshView() {
        ICardPKDescHolderAble pk = getData();
        // Both sides use the same format string, filled with the opinion first and the count
        // second.
        yes.setText(mContext.getString(R.string.xs_card_pk_side, pk.getYesOpinion(), pk.getYesCount()));
        no.setText(mContext.getString(R.string.xs_card_pk_side, pk.getNoOpinion(), pk.getNoCount()));
        float yesShare = pk.getYesPercent();
        float noShare = pk.getNoPercent();
        // Weights are relative, so 30 and 70 split the bar 30:70. When the sum is zero or less,
        // the shares cannot split the bar, so both become 1, an even half each.
        if (yesShare + noShare <= 0) {
            // no votes yet: an even bar
            yesShare = 1;
            noShare = 1;
        }
        ((LinearLayout.LayoutParams) yesBar.getLayoutParams()).weight = yesShare;
        ((LinearLayout.LayoutParams) noBar.getLayoutParams()).weight = noShare;
        // The weights are changed in place on the existing params. Requesting layout on yesBar
        // also marks its parent, so the row is measured again with both new weights.
        yesBar.requestLayout();
    }
}
