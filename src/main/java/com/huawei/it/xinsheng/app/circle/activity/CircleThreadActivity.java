/*
 * Full-screen composer for a new circle thread, hosting a CircleThreadFragment below its own
 * BBSTitleBar instead of the base action bar. The static post launcher sends visitors to login and
 * everyone else here with the circle, section and class extras. The title bar's right button and
 * the back key are both delegated to the stored fragment. setSendBtnEnabled lets other code toggle
 * that right button.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.fragment.CircleThreadFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import z.td.component.utils.ResourceUtil;

public class CircleThreadActivity extends AppBaseActivity {
    private BBSTitleBar mTitleBar;
    private CircleThreadFragment fragment;

    public static void post(Context context, String gid, String gName, String sectionName, String className,
            boolean isCase) {
        // Visitors never reach this screen; they are redirected to the login flow instead.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(context);
        } else {
            Intent intent = new Intent(context, CircleThreadActivity.class);
            intent.putExtra("gName", gName);
            intent.putExtra("gid", gid);
            intent.putExtra("sectionName", sectionName);
            intent.putExtra("className", className);
            intent.putExtra("isCase", isCase);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        setTheme(2131165211);
        // The soft keyboard is requested visible as soon as the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected int getContentLayoutId() {
        return 2130903041;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(false);
        mTitleBar = (BBSTitleBar) findViewById(R.id.xs_bbs_title_bar);
        replaceFragment(new CircleThreadFragment());//进行fragment替换操作
    }

    @Override
    protected void initViewData() {
        String title = ResourceUtil.getString(2131034852);
        setTitle(title);
        mTitleBar.setTitle(title);
        mTitleBar.setRight(getString(2131034392));
    }

    @Override
    protected void initViewListener() {
        mTitleBar.setCallBack(new BBSTitleBar.CallBack() {
            @Override
            public void onClickLeft() {
                CircleThreadActivity.this.onBackPressed();
            }

            @Override
            public void onClickRight() {
                // Posting is done by the fragment stored in replaceFragment, so that method must
                // have run before the title bar is clicked.
                fragment.post();
            }
        });
    }

    public void setSendBtnEnabled(boolean enable) {
        mTitleBar.setRightEnabled(enable);
    }

    /**
     * The reference is saved before the transaction because onClickRight and onBackPressed both
     * call into this field.
     */
    public void replaceFragment(CircleThreadFragment fragment) {
        this.fragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment; super.onBackPressed is not called here, so
        // handleBackEvent decides what the back key does.
        fragment.handleBackEvent();
    }
}
