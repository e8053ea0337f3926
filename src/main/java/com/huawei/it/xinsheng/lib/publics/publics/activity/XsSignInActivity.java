/*
 * Shows a placeholder sign-in screen: a centred message built with XsSearchActivity.message under
 * a titled action bar, with no intent extras read.
 */
package com.huawei.it.xinsheng.lib.publics.publics.activity;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * Stands in for the app's sign-in: says that signing in is needed here.
 */
public class XsSignInActivity extends AppBaseActivity {

    @Override
    protected int getContentLayoutId() {
        // Zero tells the base class to inflate nothing; getContentLayoutView below supplies the
        // view instead.
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        return XsSearchActivity.message(this, getString(R.string.xs_sign_in_text));
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_sign_in_title);
    }
}
