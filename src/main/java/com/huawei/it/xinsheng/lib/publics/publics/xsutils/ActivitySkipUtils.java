package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.activity.XsFragmentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsFriendSpaceActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsNickListActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSearchActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSignInActivity;

/**
 * Opens the screens of the app. The circle screens are named by class so the library does not
 * depend on the circle module.
 */
public final class ActivitySkipUtils {

    private static final String CIRCLE_PACKAGE = "com.huawei.it.xinsheng.app.circle.activity.";

    /** The String handed to a screen by startActivityForResult(Fragment, String, int, String). */
    public static final String EXTRA_VALUE = "extra_value";

    private ActivitySkipUtils() {
    }

    /** Sends a visitor to the sign-in screen. */
    public static void customerLoginSkipVisitor(Context context) {
        start(context, new Intent(context, XsSignInActivity.class));
    }

    /** Opens the search screen for the given scope (e.g. "group"). */
    public static void searchSkip(Context context, String type) {
        start(context, new Intent(context, XsSearchActivity.class).putExtra(XsSearchActivity.EXTRA_TYPE, type));
    }

    /**
     * Opens the search screen for the given scope; keyword and id would narrow it (the stand-in
     * search shows the scope only).
     */
    public static void searchSkip(Context context, String type, String keyword, String id) {
        searchSkip(context, type);
    }

    /** Opens the space of the member with nickname id maskId. */
    public static void friendSpaceSkip(Context context, String maskId) {
        start(context, new Intent(context, XsFriendSpaceActivity.class).putExtra(XsFriendSpaceActivity.EXTRA_MASK_ID, maskId));
    }

    /** Opens the user's nickname list for circle gid. */
    public static void circleNickListSkip(Context context, String gid) {
        start(context, new Intent(context, XsNickListActivity.class).putExtra(XsNickListActivity.EXTRA_GID, gid));
    }

    /** Opens the circles home on tab index. */
    public static void circleSkip(Context context, int index) {
        start(context, new Intent().setClassName(context, CIRCLE_PACKAGE + "CircleActivity").putExtra("index", index));
    }

    /** Opens the home of circle gid (named name), on section plid when not empty. */
    public static void circleHomeSkip(Context context, String gid, String name, String plid) {
        Intent intent = new Intent().setClassName(context, CIRCLE_PACKAGE + "CircleContentActivity")
                .putExtra("gid", gid).putExtra("gName", name).putExtra("plid", plid);
        start(context, intent);
    }

    /** An intent for the photo list of a circle album; the caller adds the album extras. */
    public static Intent getCircleImageListTwoIntent(Context context) {
        return new Intent().setClassName(context, CIRCLE_PACKAGE + "CircleImageListActivityTwo");
    }

    /** Shows the fragment of the given class, with args as its arguments, in a screen of its own. */
    public static void appFragmentActivitySkip(Context context, String fragmentClassName, Bundle args) {
        Intent intent = new Intent(context, XsFragmentActivity.class)
                .putExtra(XsFragmentActivity.EXTRA_FRAGMENT, fragmentClassName);
        if (args != null) {
            intent.putExtra(XsFragmentActivity.EXTRA_ARGS, args);
        }
        start(context, intent);
    }

    /** An intent for the screen named by an XsIntent constant. */
    public static Intent getIntent(Context context, String screen) {
        return new Intent().setClassName(context, screen);
    }

    /** Opens the screen named by an XsIntent constant. */
    public static void startActivity(Context context, String screen) {
        start(context, getIntent(context, screen));
    }

    /** Opens the screen named by an XsIntent constant for a result, handing it value as EXTRA_VALUE. */
    public static void startActivityForResult(Fragment fragment, String screen, int requestCode, String value) {
        fragment.startActivityForResult(getIntent(fragment.getContext(), screen).putExtra(EXTRA_VALUE, value), requestCode);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
