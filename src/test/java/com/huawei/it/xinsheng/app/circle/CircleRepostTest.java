/*
 * Exercises the repost screen for topic 1002 of circle 1. open() builds TransArticleActivity with
 * the card extras, page() finds the view of the first fragment of a given type, and rows() reads
 * what a WheelView draws by giving it a Canvas that records each drawText string. Results are
 * checked on the screen's result intent or the activity it starts next, and against the server's
 * JSON endpoint, which get() reads directly. The last test parses a forum list with
 * TForumClassResult alone, with no activity involved.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.it.xinsheng.app.circle.activity.TransArticleActivity;
import com.huawei.it.xinsheng.app.circle.bean.TForumClassResult;
import com.huawei.it.xinsheng.app.circle.fragment.TransForumArticleFragment;
import com.huawei.it.xinsheng.app.circle.fragment.TransGroupArticleFragment;
import com.huawei.it.xinsheng.app.circle.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: topic 1002 of circle 1 reposted to a forum (General / News) and into another circle (Design Hub). */
public class CircleRepostTest extends ServerTest {

    /**
     * No settle() is called here. Tests that need loaded data call it themselves, and the offline
     * test asserts right after setup.
     */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransArticleActivity.class)
                .putExtra("card_tid", "1002").putExtra("card_gid", "1").putExtra("card_from", "group");
        return Robolectric.buildActivity(TransArticleActivity.class, intent).setup().get();
    }

    private static View page(Activity activity, Class<? extends Fragment> type) {
        // Only fragments the support manager currently holds are searched, and the first that is
        // an instance of the type is used.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // A missing page fails the test with the fragment class's simple name.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The rows the wheel draws, one a line. */
    private static String rows(WheelView wheel) {
        final StringBuilder out = new StringBuilder();
        // The 400x400 bitmap only gives the canvas a size. Only this drawText overload is
        // recorded, so the rows come out in draw order, one per line.
        wheel.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.append(text).append('\n');
            }
        });
        return out.toString();
    }

    private JSONObject get(String query) throws Exception {
        // readAllBytes reads the whole body, which is decoded as UTF-8. try-with-resources closes
        // the stream even when parsing fails.
        try (InputStream in = new URL(server.baseUrl() + "/mobile/index.php?" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void repostToAForumGivesTheNewTopicBack() throws Exception {
        Activity activity = open();
        settle();
        View page = page(activity, TransForumArticleFragment.class);
        WheelView forums = page.findViewById(R.id.trans_forums);
        WheelView classes = page.findViewById(R.id.trans_classes);
        assertEquals("General\nTech\n", rows(forums));
        // Before any pick, the class wheel shows Mobile and Web. Selecting item 0, General, swaps
        // it to Chat and News, so the class wheel follows the forum wheel.
        assertEquals("Mobile\nWeb\n", rows(classes));

        forums.setCurrentItem(0);
        assertEquals("Chat\nNews\n", rows(classes));
        // The class wheel is confirmed as left, and the result names News as the class.
        activity.findViewById(R.id.btn_confirm).performClick();
        settle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("General", result.getStringExtra("board_name"));
        assertEquals("News", result.getStringExtra("class_name"));
        // The new topic is fetched by the tid in the result. Its fid 1 matches General, as the
        // parsed sample in the last test also shows.
        JSONObject topic = get("m=Group&a=detail&tid=" + result.getStringExtra("card_tid")).getJSONObject("result");
        assertEquals("How to speed up Gradle builds?", topic.getString("title"));
        assertEquals("1", topic.getString("fid"));
        assertEquals("12", topic.getString("tclass"));
    }

    @Test
    public void repostIntoACircleOpensTheNewTopicListedThere() throws Exception {
        Activity activity = open();
        settle();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The circle page is the pager's second page, selected by setCurrentItem(1) just above.
        View page = page(activity, TransGroupArticleFragment.class);
        WheelView circles = page.findViewById(R.id.trans_forums);
        WheelView categories = page.findViewById(R.id.trans_classes);
        // the circles alice may post in, last first
        assertEquals("Design Hub\nRunning Club\nCloud Native\nAndroid Devs\n", rows(circles));

        // Item 0 is Design Hub, the first row drawn. Its categories load into the second wheel.
        circles.setCurrentItem(0);
        assertEquals("Share\nQuestion\nNotice\n", rows(categories));
        activity.findViewById(R.id.btn_confirm).performClick();
        settle();

        assertTrue(activity.isFinishing());
        // A repost into a circle starts the new topic's detail screen instead of returning a
        // result like the forum repost does.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        String tid = detail.getStringExtra("tid");
        Activity shown = Robolectric.buildActivity(NewCardDetailActivity.class, detail).setup().get();
        settle();
        assertTrue(screen(shown), screen(shown).contains("How to speed up Gradle builds?"));
        // The list for gid 6 is matched as raw JSON text, so tid and cate must both appear as
        // quoted strings, with cate equal to 8.
        String listed = get("m=Group&a=index&gid=6&isall=1").getJSONObject("result").getJSONArray("list").toString();
        assertTrue(listed, listed.contains("\"tid\":\"" + tid + "\"") && listed.contains("\"cate\":\"8\""));
    }

    @Test
    public void offlineTheScreenSaysSoAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline. The screen toasts and finishes during setup, so
        // no settle() is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = open();
        assertEquals(activity.getString(R.string.trans_no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forumsWithoutClassesKeepTheClassListsInLine() throws Exception {
        // Notices has no tclass key and General has one class.
        TForumClassResult model = TForumClassResult.valueOf(new JSONObject("{\"result\":["
                + "{\"fid\":\"3\",\"name\":\"Notices\"},"
                + "{\"fid\":\"1\",\"name\":\"General\",\"tclass\":[{\"tclass\":\"11\",\"tclassName\":\"Chat\"}]}]}"));
        // class_infos keeps one list per forum, in the same order. Notices gets an empty list, so
        // index i still belongs to forum i.
        assertEquals(2, model.getClass_infos().size());
        assertTrue(model.getClass_infos().get(0).isEmpty());
        assertEquals("Chat", model.getClass_infos().get(1).get(0).getTclassName());
    }
}
