/*
 * Checks the circles home under Robolectric against the test server. A signed-in user sees the My
 * circles and Circle hall tabs and their own circles; on the second page come the hall categories
 * and circles with member counts. A visitor with no user instead sees the way to the hall, the
 * recommended grid and a sign-in prompt.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import launcher.StartApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1 and J2/J4 as shown: the circles home with its two tabs, each loaded from the server replacement. */
public class CircleHomeTest extends ServerTest {

    @Test
    public void homeShowsMyCirclesThenTheHallCategories() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        String tabs = texts(activity.findViewById(R.id.vp_circle_main_indicator));
        assertTrue(tabs, tabs.contains("My circles") && tabs.contains("Circle hall"));
        String myCircles = texts(activity.findViewById(R.id.prlv_recomm_item_circle));
        assertTrue(myCircles, myCircles.contains("Android Devs") && myCircles.contains("Design Hub"));
        // Only circles the user has joined are listed, and Chess Masters is not one of them.
        assertFalse(myCircles, myCircles.contains("Chess Masters"));

        ((ViewPager) activity.findViewById(R.id.vp_circle_main_container)).setCurrentItem(1);
        // Settling after the switch to page 1, the Circle hall, lets its categories and circle
        // list load.
        settle();
        String categories = texts(activity.findViewById(R.id.tabIndicator));
        assertTrue(categories, categories.contains("All") && categories.contains("Technology"));
        String hall = texts(activity.findViewById(R.id.fl_contain));
        assertTrue(hall, hall.contains("Android Devs") && hall.contains("34 members"));
    }

    @Test
    public void visitorSeesTheRecommendedGridTheWayToTheHallAndTheSignInLink() throws Exception {
        // With no user in the settings the main screen acts for a signed-out visitor.
        StartApp.settings(server, null, null);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(activity.findViewById(R.id.to_circle_hall).isShown());
        assertTrue(activity.findViewById(R.id.recommend_prlv_more_circle).isShown());
        assertTrue(screen(activity), screen(activity).contains("sign in"));
    }
}
