package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.publics.activity.XsFragmentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSearchActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSignInActivity;

/**
 * Opens the screens of the app. The circle screens are named by class so the library does not
 * depend on the circle module.
 */
public final class ActivitySkipUtils {

    private static final String CIRCLE_PACKAGE = "com.huawei.it.xinsheng.app.circle.activity.";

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

    /** Shows the fragment of the given class, with args as its arguments, in a screen of its own. */
    public static void appFragmentActivitySkip(Context context, String fragmentClassName, Bundle args) {
        Intent intent = new Intent(context, XsFragmentActivity.class)
                .putExtra(XsFragmentActivity.EXTRA_FRAGMENT, fragmentClassName);
        if (args != null) {
            intent.putExtra(XsFragmentActivity.EXTRA_ARGS, args);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
