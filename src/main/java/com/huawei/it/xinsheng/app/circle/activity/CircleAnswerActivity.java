/*
 * Builds the circle reply screen on top of the shared answer activity. One static factory packs a
 * thread id, forum id, class, quoted text and permission list into a launch Intent. The other
 * packs only a draft id. The overrides supply a circle-specific fragment and two string resources
 * for the title and right-hand text.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.app.circle.fragment.CircleAnswerFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.ArrayList;

/**
 * 圈子回复activity.
 */

public class CircleAnswerActivity extends AnswerActivity {

    /**
     * The extra keys "card_tid", "fid", "tclass", "adduction_content" and "listPopedom" are the
     * names the receiving side must read back.
     */
    public static Intent getIntent(Context context, String card_tid, String fid, String tclass, String adduction, ArrayList<CirclePopedomsResult> popedomsResult) {
        Intent intent = new Intent(context, CircleAnswerActivity.class);
        intent.putExtra("card_tid", card_tid);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        intent.putExtra("adduction_content", adduction);
        intent.putExtra("listPopedom", popedomsResult);
        return intent;
    }

    /**
     * 新建编辑草稿进入之前的草稿箱
     *
     * @param context       ""
     * @param draftId 为草稿id值
     * @return ""
     */
    public static Intent getIntent(Context context, int draftId) {
        // Only "draftId" is set, so none of the thread extras from the other factory are present.
        Intent intent = new Intent(context, CircleAnswerActivity.class);
        intent.putExtra("draftId", draftId);
        return intent;
    }

    /**
     * Returns a fresh fragment on each call, so no fragment state is shared between calls.
     */
    @Override
    protected BaseBBSSendPostFragment getFragment() {
        return new CircleAnswerFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return getString(2131034155);
    }

    @Override
    protected String getRightText() {
        return getString(2131034187);
    }

}
