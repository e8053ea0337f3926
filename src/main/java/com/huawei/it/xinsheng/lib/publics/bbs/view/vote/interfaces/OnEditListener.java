package com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces;

import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;

/**
 * What a vote subject editor asks of its host while the user edits it.
 */
public interface OnEditListener {

    /** The input changed, so the send button may change state. */
    void onSendBtnUpdate();

    /** The option wants a picture picked for it. */
    void onSelectPicture(VoteOptionItem item);

    /** The field being edited holds cur of at most max characters. */
    void onWordNumberShow(int cur, int max);

    /** The option's picture was tapped, to be shown (and possibly removed). */
    void onPreviewPicture(VoteImageOptionItemView item);

    /** The option wants an audio file picked for it; audioPath is its current one, or null. */
    void onSelectAudio(VoteOptionItem item, String audioPath);
}
