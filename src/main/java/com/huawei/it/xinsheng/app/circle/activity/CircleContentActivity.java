/*
 * Opens a circle's content, either as a web page or as this activity holding a
 * CircleContentFragment. skpiThis picks the route from a configuration flag. initContentView
 * reuses a fragment already attached under its tag, or creates one carrying the gid, gName and
 * plid values.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.fragment.CircleContentFragment;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

/**
 * 功能：圈子内容列表Activity
 *
 */
public class CircleContentActivity extends AppBaseActivity {

    public static void skpiThis(Context context, String gid, String gName) {
        // With the flag on, only gid is used, as a query on the m/circle path built by UrlManager;
        // gName plays no part on that route.
        if (ConfigInfoManager.Companion.isOpenCircleSquareH5()) {
            String url = UrlManager.getMAPPUrl("m/circle?gid=" + gid);
            ShowWebActivity.start(context, url);
        } else {
            Intent intent = new Intent(context, CircleContentActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("gName", gName);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return 2130903137;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected boolean isPaddingLR() {
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Looking up the tag first stops a restored activity from adding a second copy. Only a
        // newly created fragment gets arguments.
        Fragment fragment = manager.findFragmentByTag("CircleContentFragment");
        if (fragment == null) {
            fragment = new CircleContentFragment();
            //传递数据
            Bundle bundle = new Bundle();
            // Missing values default to empty strings. skpiThis supplies gid and gName but not
            // plid.
            bundle.putString("gid", (String) getBundleValues("gid", ""));
            bundle.putString("gName", (String) getBundleValues("gName", ""));
            bundle.putString("plid", (String) getBundleValues("plid", ""));
            fragment.setArguments(bundle);
            transaction.add(R.id.fl_circle_content, fragment, "CircleContentFragment");
        }
        // Shows the fragment whether it was just added or found under its tag.
        transaction.show(fragment);
        transaction.commit();
    }

}
