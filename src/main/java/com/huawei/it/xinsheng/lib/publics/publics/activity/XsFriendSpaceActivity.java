/*
 * Shows a placeholder screen naming the member whose space was opened. The base onCreate asks
 * getContentLayoutView for the content, which formats the maskId extra into XsSearchActivity's
 * centred text view.
 */
package com.huawei.it.xinsheng.lib.publics.publics.activity;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * Stands in for a member's space: shows whose space was opened (extra "maskId").
 */
public class XsFriendSpaceActivity extends AppBaseActivity {

    public static final String EXTRA_MASK_ID = "maskId";

    @Override
    protected int getContentLayoutId() {
        // Zero tells the base class to inflate nothing; getContentLayoutView below supplies the
        // view instead.
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        // A missing extra yields an empty string, so the format still fills its slot.
        String maskId = (String) getBundleValues(EXTRA_MASK_ID, "");
        return XsSearchActivity.message(this, getString(R.string.xs_friend_space_text, maskId));
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_friend_space_title);
    }
}
