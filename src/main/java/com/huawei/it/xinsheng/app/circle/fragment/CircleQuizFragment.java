/*
 * Sends a question post in a circle. The constructor marks it as type 2 with question set to 1,
 * and confirming validates it and posts to the group id supplied by mOnPostListener.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

/**
 * 圈子，提问帖子
 *
 */
public class CircleQuizFragment extends CircleSendPostFragment {

    public CircleQuizFragment() {
        ttype = 2;//主帖类型
        token = 2131361984;
        question = 1;//是否是问答帖
    }

    @Override
    public void handleConfirmEvent() {
        if (!isValid(true)) {
            return;
        }
        sendPost("group", mOnPostListener.getGroudId());
    }
}
