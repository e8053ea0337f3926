/*
 * Hosts the circle container screen. On a fresh start only, it puts a new CircleContainerFragment
 * into the circle_container view, and that fragment supplies the screen's content.
 */
package com.huawei.it.xinsheng.app.circle;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.fragment.CircleContainerFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

public class MainActivity extends AppBaseActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // A recreated activity keeps the fragment that the framework restores.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.circle_container, new CircleContainerFragment());
        // The commit goes through even after the activity's state has been saved, instead of
        // throwing.
        transaction.commitAllowingStateLoss();
    }
}
