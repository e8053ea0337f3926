/*
 * Covers the details screen of circle 1 under Robolectric against the test server: reaching it
 * from the circle home menu, the facts it shows, the screens its controls open, and leaving the
 * circle. Navigation is followed by reading the intent the current screen started and building
 * that activity, with settle() after each load before checks. The leaving test builds the main
 * screen first and keeps it alive, so its My circles list shows whether the quit reached it.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentAdminActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentDetailActivity;
import com.huawei.it.xinsheng.app.circle.activity.CirclePhotoAlbumActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsFriendSpaceActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsNickListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 and the quit of J5: the details of circle 1 (Android Devs), its admins, and quitting it. */
public class CircleDetailsTest extends ServerTest {

    @Test
    public void menuDetailsShowTheCircleAndOpenAdminsNicksAndAlbums() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentActivity.class)
                .putExtra("gid", "1").putExtra("gName", "Android Devs");
        Activity home = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        settle();
        home.findViewById(R.id.iv_ac_bar_r_1).performClick();
        // The menu is the application's latest popup, and its second row must read Circle details.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Circle details", texts(menu.getChildAt(1)).trim());
        menu.getChildAt(1).performClick();
        Activity details = Robolectric.buildActivity(CircleContentDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        String shown = screen(details);
        // Each fact is checked on its own, and the message carries the whole screen text, so a
        // failure names the missing fact.
        for (String fact : new String[]{"Technology", "Topics\n3", "2 photos", "2023-01-01",
                "Building apps for phones and tablets.", "Members\n34", "Administrators\n2", "My nicknames"}) {
            assertTrue(fact + " in " + shown, shown.contains(fact));
        }
        // Both containers must hold two child views, matching the two photos counted among the
        // facts.
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.circle_content_detail_number_photo)).getChildCount());
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.circle_content_detail_ablum_img)).getChildCount());

        details.findViewById(R.id.circle_content_detail_admin).performClick();
        Activity admins = Robolectric.buildActivity(CircleContentAdminActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        settle();
        // Admins are listed Carol, then Bob; tapping the first row must open that member's space
        // with mask id m3.
        assertTrue(screen(admins), screen(admins).contains("Carol\nBob"));
        ((ListView) admins.findViewById(R.id.admin_list)).getChildAt(0).performClick();
        Intent space = shadowOf(admins).getNextStartedActivity();
        assertEquals(XsFriendSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("m3", space.getStringExtra("maskId"));

        details.findViewById(R.id.circle_content_detail_nick).performClick();
        assertEquals(XsNickListActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) details.findViewById(R.id.circle_content_detail_ablum_img)).getChildAt(1).performClick();
        // The second album image opens the albums screen of circle 1 with isjoin true, as the
        // signed-in user is a member there.
        Intent albums = shadowOf(details).getNextStartedActivity();
        assertEquals(CirclePhotoAlbumActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals("1", albums.getStringExtra("gid"));
        assertTrue(albums.getBooleanExtra("isjoin", false));
    }

    @Test
    public void quitLowersTheMembersAndTakesTheCircleOutOfMyCircles() throws Exception {
        // Built before the quit so the same My circles list can be read again afterwards.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(texts(main.findViewById(R.id.prlv_recomm_item_circle)).contains("Android Devs"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentDetailActivity.class)
                .putExtra("gid", "1").putExtra("gName", "Android Devs");
        Activity details = Robolectric.buildActivity(CircleContentDetailActivity.class, intent).setup().get();
        settle();

        details.findViewById(R.id.out_circle).performClick();
        settle();
        assertEquals("You left the circle", ShadowToast.getTextOfLatestToast());
        // Leaving drops the member count from 34 to 33 and hides the quit control.
        assertTrue(screen(details), screen(details).contains("Members\n33"));
        assertFalse(details.findViewById(R.id.out_circle).isShown());
        String myCircles = texts(main.findViewById(R.id.prlv_recomm_item_circle));
        assertFalse(myCircles, myCircles.contains("Android Devs"));
        // Only the circle that was left goes; Design Hub stays listed.
        assertTrue(myCircles, myCircles.contains("Design Hub"));
    }
}
