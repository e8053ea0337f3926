package com.huawei.it.xinsheng.lib.publics.publics.activity;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

/**
 * Stands in for the user's nickname list of a circle: shows the circle it was opened for (extra
 * "gid") and the nickname currently in use.
 */
public class XsNickListActivity extends AppBaseActivity {

    public static final String EXTRA_GID = "gid";

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        String gid = (String) getBundleValues(EXTRA_GID, "");
        return XsSearchActivity.message(this, getString(R.string.xs_nick_list_text, gid, NickInfo.getMaskName()));
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_nick_list_title);
    }
}
