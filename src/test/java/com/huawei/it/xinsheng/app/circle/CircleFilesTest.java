/*
 * Tests the files tab of circle 1 under Robolectric against the test server: the listing, the
 * switch to the user's own files and back, and downloading the first file. openFilesTab() must run
 * first because it sets the home and tab fields that the other helpers and assertions read.
 * Tapping a file makes the app start a download service, which tapFirstFile() then runs in place.
 * The outcome is checked as a file in the public downloads folder and as the row's state icon or
 * text.
 */
package com.huawei.it.xinsheng.app.circle;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.fragment.CircleFileFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import launcher.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the files tab of a circle lists its files, switches to the user's own, and downloads a tapped one. */
public class CircleFilesTest extends ServerTest {

    /**
     * Set by openFilesTab; JUnit makes a new instance for each test, so these never carry over
     * between tests.
     */
    private FragmentActivity home;
    private View tab;

    /** Opens the home of circle 1 (Android Devs) on its files tab (Forum, Share, Files, Photos). */
    private void openFilesTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentActivity.class)
                .putExtra("gid", "1").putExtra("gName", "Android Devs");
        home = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        settle();
        tapText(home.getWindow().getDecorView(), "Files");
        settle();
        // The pager pages are child fragments of the activity's first fragment; tab stays null if
        // no page is a CircleFileFragment.
        for (Fragment page : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof CircleFileFragment) {
                tab = page.getView();
            }
        }
    }

    /** Taps the first row (the newest file, Carol's meetup-slides.txt) and runs the service it starts. */
    private ListView tapFirstFile() {
        ListView list = find(tab, ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(home).getNextStartedService();
        // No started service means the app refused the download, as it does for a non-member, so
        // nothing is run.
        if (started != null) {
            // Create and then one start command (flags 0, start id 1) run the download the way the
            // system would start the service.
            Robolectric.buildService(DownloadAccessoryService.class, started).create().startCommand(0, 1);
        }
        return list;
    }

    /** Clicks each shown text view under root that shows exactly text (here: the files tab title). */
    private static void tapText(View root, String text) {
        // isShown keeps hidden views with the same text from being clicked; the walk still goes
        // through every child, so several matches are all clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static File downloaded() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "meetup-slides.txt");
    }

    @Test
    public void listsAllAndMyFilesAndDownloadsATappedOne() throws Exception {
        openFilesTab();
        String all = texts(tab);
        assertTrue(all, all.contains("meetup-slides.txt") && all.contains("40 B \u2022 Carol \u2022 2024-06-03")
                && all.contains("gradle-tips.txt"));

        tab.findViewById(R.id.circle_mine_file).performClick();
        settle();
        String mine = texts(tab);
        assertTrue(mine, mine.contains("gradle-tips.txt") && !mine.contains("meetup-slides.txt"));
        tab.findViewById(R.id.circle_select).performClick();
        settle();
        assertTrue(texts(tab).contains("meetup-slides.txt"));

        ListView list = tapFirstFile();
        settle();
        // The saved bytes must equal the served text exactly, both lines included.
        assertEquals("Slide 1: Kotlin evening\nSlide 2: Agenda\n", new String(Files.readAllBytes(downloaded().toPath())));
        ImageView state = list.getChildAt(0).findViewById(R.id.xs_file_item_state);
        // Once the file is saved, the row's state icon must come from icon_downloaded.
        assertEquals(R.drawable.icon_downloaded, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
        openFilesTab();
        // Stopping the server makes the download request fail.
        server.stop();
        tapFirstFile();
        settle();
        assertTrue(texts(tab), texts(tab).contains("Failed"));
        assertFalse(downloaded().exists());
    }

    @Test
    public void aNonMemberIsToldToJoinAndNothingIsFetched() throws Exception {
        // Switches to a signed-in user who is not a member of circle 1.
        StartApp.settings(server, "u5", "erin");
        openFilesTab();
        tapFirstFile();
        // No service was started, so nothing was fetched.
        assertNull(shadowOf(home).getNextStartedService());
        assertEquals("Join the circle to download its files", ShadowToast.getTextOfLatestToast());
    }
}
