package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import forumserver.ForumServer;
import launcher.StartApp;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server replacement on a free port for each test, with the seeded user u1 signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ForumServer server;

    @Before
    public void startServer() throws Exception {
        // The support library keeps one broadcast manager for the whole JVM: drop it, so the
        // screens of earlier tests no longer receive this test's broadcasts.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The double-tap guard keeps its last tap time across tests, while the clock restarts.
        Field lastTap = XsViewUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1);
        server = ForumServer.start(0);
        StartApp.settings(server, "u1", "alice");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the background requests come back and the main looper run them. */
    protected static void settle() throws InterruptedException {
        StartApp.settle(1500);
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        StartApp.texts(view, out);
        return out.toString();
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first view of the given class under view (or view itself), depth first. */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The circle home of "Android Devs", opened the way the app opens it. */
    protected static Activity openCircle() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleContentActivity.skpiThis(main, "1", "Android Devs");
        Activity home = Robolectric.buildActivity(CircleContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return home;
    }
}
