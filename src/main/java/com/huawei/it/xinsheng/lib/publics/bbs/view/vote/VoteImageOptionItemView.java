package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;

/**
 * An option row of a picture vote: tapping its picture picks one, or previews the one it has.
 */
public class VoteImageOptionItemView extends VoteOptionItem {

    public VoteImageOptionItemView(Context context, int sn, OnEditListener listener) {
        super(context, TYPE_IMAGE, sn, listener);
    }
}
