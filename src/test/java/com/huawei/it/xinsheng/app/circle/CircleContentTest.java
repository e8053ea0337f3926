/*
 * Drives the circle home screen under Robolectric against the test server: its tabs, topic lists
 * with sort and theme selectors, paging, opening a topic and the composer, the overflow menu, and
 * joining. Each test opens the screen through open(), which builds the intent with the same
 * launcher method the app calls, then reads the current tab through rows(). rows() builds every
 * row from the list adapter, so rows scrolled out of view still count. later() advances the main
 * looper by 600 ms before taps, so delayed posts have run and a tap is not paired with the
 * previous one as a double tap. Selectors and the menu are read from the application's latest
 * popup window, so each must be opened just before it is read.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentDetailActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSearchActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSignInActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import launcher.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 (the circle home: header, tabs, topic lists, rows, menu) and J5 from the circle home. */
public class CircleContentTest extends ServerTest {

    @Test
    public void specialCircleShowsItsHomeThenATabPerPlugIn() throws Exception {
        Activity activity = open("6", "Design Hub");
        String tabs = texts(activity.findViewById(R.id.ctab_circle_content_cpstab));
        // The tab text must match exactly, one title per line in this order; an added or reordered
        // plug-in tab changes it.
        assertEquals("Home\nForum\nShare\nFiles\nPhotos\n", tabs);
        String home = rows(activity);
        assertTrue(home, home.contains("Featured") && home.contains("Design review guidelines"));
        // the "grade" section: a grid of members (MyClassListHolder)
        assertTrue(home, home.endsWith("Stars\nBob\nCarol\n"));

        // The Share tab holds only shared topics: the guidelines topic appears, the forum question
        // does not.
        tap(activity, "Share");
        String share = rows(activity);
        assertTrue(share, share.contains("Design review guidelines"));
        assertFalse(share, share.contains("Best prototyping tool?"));
    }

    @Test
    public void sortAndThemeChangeTheTopics() throws Exception {
        Activity activity = open("1", "Android Devs");
        // Default order, checked pair by pair through assertOrder.
        assertOrder(rows(activity), "Welcome to Android Devs", "Meetup sign-up", "How to speed up Gradle builds?");

        // The second selector sorts: after Most replies its label shows the choice and the Gradle
        // question moves ahead of the meetup topic.
        pick(activity, R.id.tv_selection_two, "Most replies");
        assertEquals("Sort: Most replies", ((TextView) activity.findViewById(R.id.tv_selection_two)).getText());
        assertOrder(rows(activity), "Welcome to Android Devs", "How to speed up Gradle builds?", "Meetup sign-up");

        // The first selector filters by theme: Question keeps the Gradle question and drops both
        // other topics.
        pick(activity, R.id.tv_selection_one, "Question");
        String question = rows(activity);
        assertTrue(question, question.contains("How to speed up Gradle builds?"));
        assertFalse(question, question.contains("Welcome") || question.contains("Meetup"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 3 seeded topics in circle 1 + 21 new ones: a page of 20, then 4 more
        for (int i = 1; i <= 21; i++) {
            get("m=Group&a=addTopic&gid=1&uid=u1&title=Extra+" + i);
        }
        Activity activity = open("1", "Android Devs");
        // With 24 topics and pages of 20, the Gradle question is not among the rows of the first
        // page.
        assertFalse(rows(activity).contains("How to speed up Gradle builds?"));

        ListView list = list(activity);
        // Scrolls until the last row is visible; the count grows as each page arrives, and the
        // limit of 40 steps of 1000 px stops the loop if the end is never reached.
        for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(1000);
        }
        settle();
        String all = rows(activity);
        // The newline in "Extra 1\n" keeps it from matching Extra 10 to Extra 19, so the first
        // added topic has really loaded.
        assertTrue(all, all.contains("How to speed up Gradle builds?") && all.contains("Extra 1\n"));
    }

    @Test
    public void aTopicOpensItsDetailAndThePostButtonTheComposer() throws Exception {
        Activity activity = open("1", "Android Devs");
        // Position 2 is the third row of the default order checked in the sort test, the Gradle
        // question, which the detail screen must then show.
        list(activity).performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity topic = Robolectric.buildActivity(NewCardDetailActivity.class, detail).setup().get();
        settle();
        assertTrue(screen(topic), screen(topic).contains("How to speed up Gradle builds?"));

        // Waiting first keeps this tap from being paired with the item click above.
        later();
        activity.findViewById(R.id.iv_circle_operate).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleThreadActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("gid"));
        // The composer opens for circle 1 with Forum as its section name.
        assertEquals("Forum", post.getStringExtra("sectionName"));
    }

    @Test
    public void menuOpensSearchAndTheDetails() throws Exception {
        Activity activity = open("1", "Android Devs");
        later();
        activity.findViewById(R.id.iv_ac_bar_r_1).performClick();
        // menuItem reads the popup that the tap above has just opened.
        menuItem("Search").performClick();
        assertEquals(XsSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second wait and tap open a fresh menu popup, which then becomes the latest one
        // menuItem reads.
        later();
        activity.findViewById(R.id.iv_ac_bar_r_1).performClick();
        menuItem("Circle details").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleContentDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("gid"));
        assertEquals("Android Devs", details.getStringExtra("gName"));
    }

    @Test
    public void joinFromTheHeaderJoinsAndMyCirclesRefresh() throws Exception {
        // The main screen is built first so its My circles list is alive and can be read again
        // after the join.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Activity activity = open("5", "Photography");
        View header = activity.findViewById(R.id.header);
        String shown = texts(header);
        assertTrue(shown, shown.contains("Photography") && shown.contains("Light, lenses and the golden hour."));
        assertTrue(activity.findViewById(R.id.iv_circle_join).isShown());

        later();
        activity.findViewById(R.id.iv_circle_join).performClick();
        settle();
        assertEquals("Joined successfully", ShadowToast.getTextOfLatestToast());
        // Once joined, the header is hidden and the post button is shown.
        assertFalse(header.isShown());
        assertTrue(activity.findViewById(R.id.iv_circle_operate).isShown());
        // with the header gone the action bar shows the name
        assertTrue(screen(activity), screen(activity).startsWith("Photography\n"));
        String myCircles = texts(main.findViewById(R.id.prlv_recomm_item_circle));
        assertTrue(myCircles, myCircles.contains("Photography"));
    }

    @Test
    public void joinAsksForApprovalWhereNeededAndSendsAVisitorToSignIn() throws Exception {
        Activity activity = open("4", "Chess Masters");
        later();
        activity.findViewById(R.id.iv_circle_join).performClick();
        settle();
        assertEquals("Application sent, waiting for approval", ShadowToast.getTextOfLatestToast());
        // A circle that needs approval keeps its join button; a second tap reports the pending
        // application rather than a new one.
        assertTrue(activity.findViewById(R.id.iv_circle_join).isShown());
        later();
        activity.findViewById(R.id.iv_circle_join).performClick();
        settle();
        assertEquals("Your application is waiting for approval", ShadowToast.getTextOfLatestToast());

        // With no user in the settings the next screen acts for a signed-out visitor, whose join
        // tap starts sign-in.
        StartApp.settings(server, null, null);
        Activity visitor = open("5", "Photography");
        later();
        visitor.findViewById(R.id.iv_circle_join).performClick();
        assertEquals(XsSignInActivity.class.getName(),
                shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the circle home the way skpiThis does and lets its first loads finish. */
    private Activity open(String gid, String name) throws Exception {
        // A bare Activity only serves as the caller, so skpiThis builds the intent exactly as it
        // does in the app.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CircleContentActivity.skpiThis(caller, gid, name);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets time pass (delayed posts run; taps are no longer taken for double taps). */
    private static void later() {
        // Runs every main-looper task due within the next 600 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void get(String query) throws Exception {
        // Changes the server's data with a plain GET to its mobile endpoint; reading all bytes
        // waits for the whole response, and try-with-resources closes the stream even when reading
        // throws.
        try (InputStream in = new URL(server.baseUrl() + "/mobile/index.php?" + query).openStream()) {
            in.readAllBytes();
        }
    }

    /** Taps the tab with this title. */
    private static void tap(Activity activity, String tab) throws Exception {
        // The tab views are the children of the strip's first child; every one whose text equals
        // the title is clicked, so a missing title clicks nothing.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ctab_circle_content_cpstab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tab.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Waiting and then settling lets the newly shown page create its fragment and load its
        // list.
        later();
        settle();
    }

    /** Opens a selector of the topic list and picks the choice with this name. */
    private static void pick(Activity activity, int selector, String choice) throws Exception {
        // The first wait keeps this tap from pairing with an earlier one; the second lets the
        // selector's popup come up before it is read.
        later();
        activity.findViewById(selector).performClick();
        later();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gridview_typebook);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are ThemeResult objects matched by theme name; a name that is not offered
            // clicks nothing and leaves the list as it was.
            if (choice.equals(((ThemeResult) grid.getItemAtPosition(i)).getThemeName())) {
                grid.performItemClick(null, i, i);
            }
        }
        settle();
    }

    private static View menuItem(String title) {
        // Only waits; the caller must already have opened the menu so that its popup is the latest
        // one.
        later();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The list of the current tab. */
    private static ListView list(Activity activity) {
        // The pager is looked up inside the content container; instantiateItem then hands back the
        // fragment of the current page.
        ViewPager pager = find(activity.findViewById(R.id.fl_content_ZShowable), ViewPager.class);
        // the page's fragment, as the pager's adapter already holds it
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return find(page.getView(), ListView.class);
    }

    /** Texts of every row of the current tab's list, one a line (rows made by its adapter). */
    private static String rows(Activity activity) {
        // getView with a null convertView builds a fresh row for every position, including those
        // the ListView has not laid out, and positions whose item is null add nothing.
        ListView list = list(activity);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                allTexts(adapter.getView(i, null, list), out);
            }
        }
        return out.toString();
    }

    private static void allTexts(View view, StringBuilder out) {
        // GONE and INVISIBLE views are skipped with all their children, so hidden sections add no
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // GridView is tested before ViewGroup because it is one; its cells are built from its
        // adapter, so a grid inside a row, such as the member grid, is read in full.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getCount(); i++) {
                allTexts(grid.getAdapter().getView(i, null, grid), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allTexts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only text views with non-empty text add a line, each ending in a newline.
            out.append(((TextView) view).getText()).append('\n');
        }
    }

    private static void assertOrder(String rows, String... titles) {
        // Each title must appear and come before the next; a missing later title has index -1 and
        // fails too. For Welcome, Meetup, Gradle it checks Welcome before Meetup, then Meetup
        // before Gradle.
        for (int i = 1; i < titles.length; i++) {
            assertTrue(rows, rows.indexOf(titles[i - 1]) >= 0 && rows.indexOf(titles[i - 1]) < rows.indexOf(titles[i]));
        }
    }
}
