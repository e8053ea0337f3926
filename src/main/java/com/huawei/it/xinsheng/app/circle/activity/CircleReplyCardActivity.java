/*
 * Screen for writing a reply to a circle post, built on AnswerActivity, which this class fills
 * with a CircleReplyCardFragment, a title string and a right-button label. The two getIntent
 * factories start it either as a fresh reply, carrying thread, forum, class, quoted content and
 * permission extras, or as a reopened draft identified only by draftId.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.app.circle.fragment.CircleReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.ArrayList;

public class CircleReplyCardActivity extends AnswerActivity {
    public static Intent getIntent(Context context, String cardId, String forumId, String classId,
            String adduction, ArrayList<CirclePopedomsResult> listPopedom) {
        Intent intent = new Intent(context, CircleReplyCardActivity.class);
        intent.putExtra("tid", cardId);
        intent.putExtra("fid", forumId);
        intent.putExtra("tclass", classId);
        intent.putExtra("adduction_content", adduction);
        intent.putExtra("listPopedom", listPopedom);
        return intent;
    }

    /**
     * Carries only draftId, so none of the thread, forum or permission extras set by the other
     * factory are present.
     */
    public static Intent getIntent(Context context, int draftId) {
        Intent intent = new Intent(context, CircleReplyCardActivity.class);
        intent.putExtra("draftId", draftId);
        return intent;
    }

    @Override
    protected BaseBBSSendPostFragment getFragment() {
        return new CircleReplyCardFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return getString(2131034376);
    }

    @Override
    protected String getRightText() {
        return getString(2131034196);
    }
}
