package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment helpers.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Adds the fragment into the container view under the tag. */
    public static void addFragmentToActivity(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().add(containerId, fragment, tag).commit();
    }
}
