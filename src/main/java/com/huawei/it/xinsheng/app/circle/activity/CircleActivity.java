/*
 * Hosts a CircleContainerFragment without an action bar and passes the caller's "index" intent
 * extra on to the fragment as an argument.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.fragment.CircleContainerFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * 功能：圈子容器
 */
public class CircleActivity extends AppBaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_circle;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CircleContainerFragment fragment = new CircleContainerFragment();
        Bundle bundle = new Bundle();
        // When the extra is missing, the fragment receives 0.
        bundle.putInt("index", getIntent().getIntExtra("index", 0));
        fragment.setArguments(bundle);
        transaction.replace(R.id.fl_circle_container, fragment);
        // Allows the commit after state is saved instead of throwing. The fragment is replaced on
        // every call, with no check of savedInstanceState.
        transaction.commitAllowingStateLoss();
    }
}
