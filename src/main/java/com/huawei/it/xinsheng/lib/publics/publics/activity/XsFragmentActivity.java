/*
 * Shows a single fragment chosen at launch. The caller puts the fragment's class name in
 * EXTRA_FRAGMENT and an optional arguments bundle in EXTRA_ARGS. getContentLayoutView supplies a
 * bare container with a fixed id, and initContentView adds the fragment into it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * Hosts one fragment, named by class (extra "fragment", arguments in extra "args").
 */
public class XsFragmentActivity extends AppBaseActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected View getContentLayoutView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.xs_fragment_container);
        return container;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra(EXTRA_FRAGMENT);
            Fragment fragment = Fragment.instantiate(this, className, getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.xs_fragment_container, fragment).commit();
        }
    }
}
