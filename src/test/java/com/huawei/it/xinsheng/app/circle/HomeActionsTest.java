/*
 * Exercises the circles home under Robolectric against the server replacement: paging the
 * my-circles topics by scrolling and pulling, paging the recommended and more-circles grids, taps
 * that open other screens, and joining from the hall. Data is seeded or changed with call, which
 * reaches the same server over HTTP, before a screen is built. Each step is a view action followed
 * by frame, settle or both, so layout runs and background replies land before anything is
 * asserted. scrollToEnd, pullDown and drag synthesise scrolling and touch input; shown, find and
 * row locate views by visibility and text; start launches whatever screen the last tap requested.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.CircleCommendActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSearchActivity;
import com.huawei.it.xinsheng.lib.publics.publics.activity.XsSignInActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import launcher.StartApp;
import z.td.component.constant.Broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J5: what the taps and pulls on the circles home do. */
public class HomeActionsTest extends ServerTest {

    @Test
    public void myCirclesPageByPullAndAVisitorIsSentToSignIn() throws Exception {
        // 9 seeded topics in alice's circles + 12 = 21: one full page of 20 and a short page of 1
        for (int i = 1; i <= 12; i++) {
            // Each request adds a topic to circle 1 as u1; the + in the title encodes a space in
            // the query.
            call("m=Group&a=addTopic&gid=1&uid=u1&title=Extra+" + i);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        PullToRefreshListView pull = activity.findViewById(R.id.prlv_recomm_item_circle);
        ListView list = pull.getRefreshableView();
        // topicRows leaves out header and footer views, so 20 is exactly one full first page.
        assertEquals(20, topicRows(list));

        scrollToEnd(list);
        // Selecting the last row loaded the next page of one topic: 20 + 1 = 21.
        assertEquals(21, topicRows(list));
        scrollToEnd(list); // the short page ended paging
        assertEquals(21, topicRows(list));

        // This topic is added to circle 2 after the list has loaded, so only a refresh can show
        // it.
        call("m=Group&a=addTopic&gid=2&uid=u1&title=Fresh+news");
        pullDown(pull);
        // Pulling down reloads from the first page: the list is back to 20 rows, not 22, and the
        // new topic is among them.
        assertEquals(20, topicRows(list));
        assertTrue(texts(list), texts(list).contains("Fresh news"));

        // The settings are applied again with no user id or name, and the next MainActivity is
        // built after that as a visitor.
        StartApp.settings(server, null, null);
        Activity visitor = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TextView tips = visitor.findViewById(R.id.tips_text);
        Spanned text = (Spanned) tips.getText();
        // The tips text is a Spanned whose first ClickableSpan is invoked directly, which is how
        // the test taps the link that should open sign-in.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        Activity signIn = start(visitor, XsSignInActivity.class);
        assertTrue(screen(signIn), screen(signIn).contains("Sign-in screen"));
    }

    @Test
    @Config(qualifiers = "h1100dp") // the first page fits: the grid cannot scroll, only be pulled
    public void withNoCircleJoinedPullingUpTheRecommendedGridLoadsItsNextPage() throws Exception {
        // u1's membership is set with status 1 in circles 1, 2, 3 and 6 before the home loads.
        for (String gid : new String[]{"1", "2", "3", "6"}) {
            call("m=Group&a=joinGroup&uid=u1&status=1&gid=" + gid);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        PullToRefreshGridView pull = activity.findViewById(R.id.recommend_prlv_more_circle);
        // the search header takes a row of two cells
        assertEquals(2 + 10, pull.getRefreshableView().getCount());
        // Dragging from y 500 up to 50 pulls the grid from its bottom edge, since a grid that fits
        // its screen has no scroll to trigger paging.
        drag(pull, 500);
        settle();
        // The second page adds 2 circles: 2 header cells + 12.
        assertEquals(2 + 12, pull.getRefreshableView().getCount());
        // Position 13 is the last cell (2 headers + 12 - 1); selecting it lays out the new page,
        // so its texts are shown.
        pull.getRefreshableView().setSelection(13);
        frame();
        assertTrue(screen(activity), screen(activity).contains("Football Fans"));
    }

    @Test
    public void tapsOnMyCirclesOpenTheCircleMoreCirclesTheHallTheTopicAndSearch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        LinearLayout strip = activity.findViewById(R.id.ll_main_recomm_item_circles);
        // Only the started intent is checked for the first tile; the circle screen itself is not
        // launched.
        strip.getChildAt(0).performClick();
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleContentActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("gid"));
        assertEquals("Android Devs", circle.getStringExtra("gName"));

        activity.findViewById(R.id.tv_main_recomm_item_more).performClick();
        Activity more = start(activity, CircleCommendActivity.class);
        String circles = screen(more);
        assertTrue(circles, circles.contains("Running Club") && circles.contains("Design Hub"));
        AbsListView grid = ((PullToRefreshGridView) more.findViewById(R.id.prlv_more_circle)).getRefreshableView();
        // A null view is enough for the grid's click listener here: the cell at position 2 must
        // start circle 3.
        grid.performItemClick(null, 2, 0);
        assertEquals("3", shadowOf(more).getNextStartedActivity().getStringExtra("gid"));

        // second topic row (the list is newest first): a wrong header offset opens its neighbour
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.prlv_recomm_item_circle)).getRefreshableView();
        // Adding getHeaderViewsCount() turns "second topic" into a list position that counts the
        // header rows above it.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Activity topic = start(activity, NewCardDetailActivity.class);
        String detail = screen(topic);
        assertTrue(detail, detail.contains("Design review guidelines") && detail.contains("Bob")
                && detail.contains("How we review screens before release."));

        // Scrolling back to the top lays out the search header again, since find matches only
        // TextViews that are shown.
        list.setSelection(0);
        frame();
        ((View) find(list, "Search circles").getParent()).performClick();
        Activity search = start(activity, XsSearchActivity.class);
        assertTrue(screen(search), screen(search).contains("searching in: group"));

        strip.getChildAt(strip.getChildCount() - 1).performClick(); // the blank tile
        settle();
        // Page 1 of the main pager is the hall tab, the same page openHall switches to.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_circle_main_container)).getCurrentItem());

        StartApp.settings(server, null, null); // a visitor has no circles: the button to the hall
        Activity visitor = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        visitor.findViewById(R.id.to_circle_hall).performClick();
        settle();
        assertEquals(1, ((ViewPager) visitor.findViewById(R.id.vp_circle_main_container)).getCurrentItem());
    }

    @Test
    public void aHallRowOpensItsCircle() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ListView hall = openHall(activity);
        // row searches only laid-out children, and getPositionForView turns the row into its
        // adapter position, headers included.
        View row = row(hall, "Cloud Native");
        hall.performItemClick(row, hall.getPositionForView(row), 0);
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleContentActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("2", circle.getStringExtra("gid"));
        assertEquals("Cloud Native", circle.getStringExtra("gName"));
    }

    @Test
    public void joinFromTheHallJoinsOrAsksForApprovalAndMyCirclesFollow() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ListView hall = openHall(activity);
        // A one-element array lets the anonymous receiver store an intent; each broadcast
        // overwrites it, so the last one wins.
        Intent[] sent = new Intent[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        };
        Broadcast.JOIN_QUIT_GROUP.registerReceiver(receiver);
        // Selecting position 3 scrolls the hall so the Chess Masters and Photography rows are laid
        // out for row to find.
        hall.setSelection(3);
        frame();

        row(hall, "Chess Masters").findViewById(R.id.xs_circle_item_join).performClick();
        settle();
        assertEquals("Application sent, waiting for approval", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after settle rather than kept from before the click.
        assertTrue(texts(row(hall, "Chess Masters")).contains("Pending"));

        row(hall, "Photography").findViewById(R.id.xs_circle_item_join).performClick();
        settle();
        assertEquals("Joined successfully", ShadowToast.getTextOfLatestToast());
        String photography = texts(row(hall, "Photography"));
        assertTrue(photography, photography.contains("41 members") && photography.contains("Joined"));
        // The last JOIN_QUIT_GROUP broadcast received carries gid 5, from the Photography join.
        assertEquals("5", sent[0].getStringExtra("gid"));
        // Unregistering here stops later broadcasts from writing into sent after this test.
        Broadcast.unregisterReceiver(receiver);

        // my circles reloaded on the broadcast: the joined circle is there, the pending one is not
        ((ViewPager) activity.findViewById(R.id.vp_circle_main_container)).setCurrentItem(0);
        // One frame after switching pages is enough for the strip's texts to be read.
        frame();
        String mine = texts(activity.findViewById(R.id.ll_main_recomm_item_circles));
        assertTrue(mine, mine.contains("Photography"));
        assertFalse(mine, mine.contains("Chess Masters"));
    }

    @Test
    public void withoutTheSearchHeaderTheStripStaysInViewAndATapOpensThatTopic() throws Exception {
        // a signed-in user of another type: the search header sits on the grid, not on the list
        RuntimeEnvironment.getApplication().getSharedPreferences("xs_settings", Context.MODE_PRIVATE).edit()
                .putInt("user_type", 2).commit();
        // The preference is committed before the activity is built, so MainActivity starts with
        // user_type 2 already stored.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The extra frame lays the screen out, so isShown reflects the strip's final visibility.
        frame();
        assertTrue(activity.findViewById(R.id.ll_main_recomm_item_circles).isShown());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.prlv_recomm_item_circle)).getRefreshableView();
        // Position getHeaderViewsCount() is the first topic row, the newest topic.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity topic = start(activity, NewCardDetailActivity.class);
        assertTrue(screen(topic), screen(topic).contains("Best prototyping tool?"));
    }

    @Test
    public void moreCirclesLoadTheNextPageAndStopAtAShortOne() throws Exception {
        for (String gid : new String[]{"5", "7", "8", "9", "10", "11", "12"}) {
            // Seven more circles are set with status 0, which the comment below counts as 11
            // circles for alice.
            call("m=Group&a=joinGroup&uid=u1&status=0&gid=" + gid);
        }
        Activity more = Robolectric.buildActivity(CircleCommendActivity.class).setup().get();
        settle();
        // alice is in 11 circles, fewer than a page of 30: use pages of 10 and reload
        Field pageSize = CircleCommendActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(more, 10);
        PullToRefreshGridView pull = more.findViewById(R.id.prlv_more_circle);
        pull.setRefreshing();
        settle();
        AbsListView grid = pull.getRefreshableView();
        // 10 cells is one full page of the new size.
        assertEquals(10, grid.getCount());

        scrollToEnd(grid);
        // The next page brought the 11th circle, a short page: 10 + 1.
        assertEquals(11, grid.getCount());
        scrollToEnd(grid); // the short page ended paging
        assertEquals(11, grid.getCount());
        assertTrue(screen(more), screen(more).contains("Football Fans"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A request to the server replacement, as another client would make it. */
    private String call(String query) throws Exception {
        // Callers pass the query already encoded; it is appended to the server's mobile index
        // path.
        URL url = new URL(server.baseUrl() + "/mobile/index.php?" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The body is read fully as UTF-8; every caller in this file ignores it.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs a layout pass (the main looper's clock moves on one frame). */
    private static void frame() {
        // idleFor advances the paused main looper's clock 20 ms and runs whatever falls due,
        // layout included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Starts the activity that from started last, asserting its class, and lets it load. */
    private static Activity start(Activity from, Class<? extends Activity> type) throws Exception {
        // Consumes the next started intent; checking its class first makes a wrong tap fail with a
        // clear message rather than building the wrong screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static int topicRows(ListView list) {
        // Example: 22 items with one header and one footer give 22 - 1 - 1 = 20 topics.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the last row (the last selectable one of a list), which asks for the next page. */
    private static void scrollToEnd(AbsListView view) throws Exception {
        // Only a ListView has footer views to skip; with 22 items and 1 footer, position 20 is
        // selected.
        int footers = view instanceof ListView ? ((ListView) view).getFooterViewsCount() : 0;
        view.setSelection(view.getCount() - 1 - footers);
        // The first frame lays out the selection, settle lets any page request return, and the
        // last frame lays out the appended rows before they are counted.
        frame();
        settle();
        frame();
    }

    /** Goes back to the top of the list and drags down from there: the header is pulled. */
    private static void pullDown(PullToRefreshListView pull) throws Exception {
        pull.getRefreshableView().setSelection(0); // (the first row below the refresh header)
        frame();
        drag(pull, 50); // the list scrolls to its very top
        drag(pull, 50); // then the header is pulled
        // settle lets the reload reply arrive, and the frame lays out the new rows.
        settle();
        frame();
    }

    /** Drags from y to 550 - y: down from 50, up from 500. */
    private static void drag(View pull, int y) {
        // All four events share down time t and x 100; the moves pass through 275, so y 50 travels
        // 50, 275, 500 and y 500 travels 500, 275, 50.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 275, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 550 - y, 0));
        // The up event at the end point, 60 ms after the down, completes the gesture.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 550 - y, 0));
    }

    /** Switches to the hall tab and returns the list of its shown category ("All"). */
    private static ListView openHall(Activity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.vp_circle_main_container)).setCurrentItem(1);
        settle();
        // Of the views under fl_contain, the first shown ListView is returned; the cast passes
        // null through when none is shown.
        return (ListView) shown(activity.findViewById(R.id.fl_contain), ListView.class);
    }

    private static View shown(View view, Class<?> type) {
        // A hidden view cuts off its whole subtree, so lists of hidden categories are never
        // returned.
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView whose text contains text. */
    private static View find(View view, String text) {
        // Text is matched as a substring, and the first shown match found depth first wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row of the list that names the circle. */
    private static View row(ListView list, String name) {
        // Only rows currently laid out are searched, so callers scroll a row into view first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // A miss fails with every text in the list, which shows what was on screen.
        throw new AssertionError(name + " not shown in " + texts(list));
    }
}
