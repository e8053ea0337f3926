/*
 * Exercises the circle photo screens under Robolectric against the test server: the photos tab of
 * a circle home, one album's photo grid and its viewer, and the form that creates an album. Each
 * step that starts a load is followed by settle() before anything is asserted. Navigation is
 * followed by reading the intent the current screen started and building that activity, through
 * start() or Robolectric directly. The album-creation test reaches the list through
 * albumsScreen(), opens the form with menuItem(), and uses returnResult() to hand the form's
 * result back before checking the list.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentDetailActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleMakDirectory;
import com.huawei.it.xinsheng.app.circle.activity.CirclePhotoAlbumActivity;
import com.huawei.it.xinsheng.app.circle.fragment.CirclePhotoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import launcher.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the photos tab, an album's photos, the viewer; creating an album from the albums screen. */
public class CircleAlbumsTest extends ServerTest {

    @Test
    public void photosTabListsAlbumsAndAnAlbumShowsItsPhotosThenTheViewer() throws Exception {
        FragmentActivity circle = Robolectric.buildActivity(CircleContentActivity.class, new Intent()
                .putExtra("gid", "1").putExtra("gName", "Android Devs")).setup().get();
        settle();
        // For this circle the pager pages are Forum, Share, Files, Photos, so index 3 is the
        // Photos tab.
        find(circle.getWindow().getDecorView(), ViewPager.class).setCurrentItem(3);
        settle();
        // fragment() searches nested fragment managers because the photo page can sit in a child
        // manager; a null result would end the test here with a NullPointerException.
        ListView albums = find(fragment(circle.getSupportFragmentManager(), CirclePhotoFragment.class).getView(),
                ListView.class);
        String rows = texts(albums);
        assertTrue(rows, rows.contains("Meetup 2024") && rows.contains("2P") && rows.contains("Last updated: 2024-05-"));

        // Row 0 is the album whose texts were just checked, so its photos are what the next screen
        // must show.
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        Activity photos = start(shadowOf(circle).getNextStartedActivity());
        settle();
        assertTrue(screen(photos), screen(photos).contains("2024-05-30"));
        // The first grid row holds the date header; the photos follow in the next one.
        GridView grid = find(photos.getWindow().getDecorView(), GridView.class);
        // Position 5 must land on the second photo, since the viewer opened from it is expected to
        // read 2/2.
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        Activity viewer = start(shadowOf(photos).getNextStartedActivity());
        assertTrue(screen(viewer), screen(viewer).contains("2/2"));
    }

    @Test
    public void createAlbumRefusesAnEmptyNameThenTheListShowsTheNewAlbum() throws Exception {
        ActivityController<CirclePhotoAlbumActivity> albums = albumsScreen();
        menuItem(albums.get(), "New album").performClick();
        // The request is taken together with its intent so returnResult can later deliver the
        // form's result under that same intent.
        ShadowActivity.IntentForResult create = shadowOf(albums.get()).getNextStartedActivityForResult();
        Activity form = start(create.intent);
        form.findViewById(R.id.action_bar_right_btn2).performClick();
        assertEquals("The album name cannot be empty", ShadowToast.getTextOfLatestToast());
        // An empty name only raises the toast; the form must stay open so a name can still be
        // typed.
        assertFalse(form.isFinishing());

        find(form.findViewById(R.id.etname), EditText.class).setText("Hack night");
        form.findViewById(R.id.action_bar_right_btn2).performClick();
        settle();
        assertTrue(form.isFinishing());
        // The new album is looked for only after the result is delivered and the list screen
        // resumed, in the order Android uses.
        returnResult(albums, create, form);
        assertTrue(screen(albums.get()), screen(albums.get()).contains("Hack night"));
    }

    @Test
    public void newsSpaceAlbumErrorShowsTheMessage() throws Exception {
        // With no user in the settings the form acts for a signed-out visitor, and the expected
        // toast is the failure prefix followed by the sign-in message.
        StartApp.settings(server, null, null);
        Activity form = Robolectric.buildActivity(CircleMakDirectory.class, new Intent()
                .putExtra("___flag", "news").putExtra("maskId", "m1")).setup().get();
        find(form.findViewById(R.id.etname), EditText.class).setText("Trip");
        form.findViewById(R.id.action_bar_right_btn2).performClick();
        settle();
        assertEquals("Creating the album failed:  Please sign in first", ShadowToast.getTextOfLatestToast());
    }

    /** The albums screen of circle 1, opened from the circle details the way a member reaches it. */
    static ActivityController<CirclePhotoAlbumActivity> albumsScreen() throws Exception {
        // The details screen must finish loading first; its album control then starts the albums
        // screen, whose intent is used unchanged.
        Activity details = Robolectric.buildActivity(CircleContentDetailActivity.class, new Intent()
                .putExtra("gid", "1").putExtra("gName", "Android Devs")).setup().get();
        settle();
        details.findViewById(R.id.circle_content_detail_ablum).performClick();
        // The controller rather than the activity is returned so callers can drive pause and
        // resume, which returnResult needs.
        ActivityController<CirclePhotoAlbumActivity> albums = Robolectric.buildActivity(
                CirclePhotoAlbumActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        settle();
        return albums;
    }

    /** Opens the albums screen's menu and returns its row with the given title. */
    static View menuItem(Activity albums, String title) {
        // Tapping the right action-bar button opens the menu as a popup, taken to be the
        // application's latest popup window.
        albums.findViewById(R.id.action_bar_right_btn).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every direct child of the popup content must be a TextView or the cast throws;
        // contentEquals lets styled text match a plain title.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                return menu.getChildAt(i);
            }
        }
        // A title with no row is reported as a test failure naming it.
        throw new AssertionError("no menu item " + title);
    }

    /** Hands the finished screen's result back to the caller the way Android does: result, then resume. */
    static void returnResult(ActivityController<? extends Activity> caller, ShadowActivity.IntentForResult started,
            Activity finished) throws Exception {
        // Pausing before the result and resuming after it mirrors how Android returns a result, so
        // anything the caller does on resume runs as in the app.
        caller.pause();
        shadowOf(caller.get()).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        caller.resume();
        settle();
    }

    /**
     * The intent must name an explicit component; its class is loaded by name, and asSubclass
     * throws ClassCastException for anything that is not an Activity.
     */
    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        // Depth-first: each fragment is checked, then its own child fragments, and the first match
        // wins; null comes back only when no fragment at any depth is of the type.
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
