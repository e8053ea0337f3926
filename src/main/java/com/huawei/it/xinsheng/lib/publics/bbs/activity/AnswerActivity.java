/*
 * Builds its content in code: a title bar on top and a container below it that takes all remaining
 * height. The container receives the fragment from getFragment during initContentView. The bar's
 * left button and the system back both end in the fragment's onBack, and the right button calls
 * its handleConfirmEvent, so neither may be used before initContentView has set the fragment.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * Screen of a reply or answer editor: a title bar (getAnswerTitle, right button getRightText)
 * over the editor of getFragment. The right button sends (handleConfirmEvent), back goes to the
 * editor's onBack (which keeps a draft).
 */
public abstract class AnswerActivity extends AppBaseActivity {

    private BaseBBSSendPostFragment fragment;

    protected abstract BaseBBSSendPostFragment getFragment();

    protected abstract String getAnswerTitle();

    protected abstract String getRightText();

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BBSTitleBar bar = new BBSTitleBar(this);
        bar.setTitle(getAnswerTitle());
        bar.setRight(getRightText());
        bar.setCallBack(new BBSTitleBar.CallBack() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {
                fragment.handleConfirmEvent();
            }
        });
        root.addView(bar);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.xs_fragment_container);
        // Height 0 with weight 1 gives the editor all the height left under the title bar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setTitle(getAnswerTitle());
        fragment = getFragment();
        // replace works only because getContentLayoutView has created the container with id
        // xs_fragment_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.xs_fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the screen does not close here; closing is up to the editor's
        // onBack.
        fragment.onBack();
    }
}
