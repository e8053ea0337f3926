package com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces;

/**
 * Told when the user switches the kind of options of a vote subject.
 */
public interface VoteTypeChangeListener {

    void selectTextVote();

    void selectImageVote();

    void selectAudioVote();
}
