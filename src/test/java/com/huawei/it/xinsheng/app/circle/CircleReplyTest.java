/*
 * Builds the reply and answer activities with Robolectric from their getIntent builders, types
 * into the content field and taps Send by its label. The tests then check the activity's finishing
 * state, its result, the latest toast, and the topic as shown by a fresh NewCardDetailActivity.
 * find walks the view tree depth first for a non-editable TextView whose text equals a label, and
 * tap clicks what it returns. topic opens the detail screen for a tid and returns screen() of it,
 * so a sent text is checked where it was stored. Each test calls settle() after setup and after
 * each tap, before asserting.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.CircleAnswerActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleReplyCardActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 reply and J14 answer, started with the extras of their getIntent builders. */
public class CircleReplyTest extends ServerTest {

    /**
     * Every intent in these tests is built against this application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void replyIsSentReturnedAndShownInTheTopic() throws Exception {
        // The first argument, 1001, is the topic that topic("1001") reloads below. The second, 1,
        // is the circle id. The fourth is text the screen must show as a quote.
        Activity reply = Robolectric.buildActivity(CircleReplyCardActivity.class,
                CircleReplyCardActivity.getIntent(app, "1001", "1", "", "quoted words", null)).setup().get();
        settle();
        // In assertTrue(message, condition) the first argument is only the failure message, so a
        // failing check prints the whole screen text.
        assertTrue(screen(reply), screen(reply).contains("quoted words"));
        ((EditText) reply.findViewById(R.id.card_content_input)).setText("Count me in");
        tap(reply, "Send");
        settle();

        ShadowActivity shadow = shadowOf(reply);
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getStringExtra("pid").isEmpty());
        // The returned content is the typed text, a newline, then the quoted text: "Count me in" +
        // "\n" + "quoted words".
        assertEquals("Count me in\nquoted words", shadow.getResultIntent().getStringExtra("content"));
        // The detail screen is built afresh from the tid, so the reply must have been stored, not
        // just shown in the reply screen.
        assertTrue(topic("1001"), topic("1001").contains("Count me in"));
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        Activity reply = Robolectric.buildActivity(CircleReplyCardActivity.class,
                CircleReplyCardActivity.getIntent(app, "1001", "1", "", "", null)).setup().get();
        settle();
        tap(reply, "Send");
        settle();
        // A refused send shows a toast and leaves the activity open. Both are needed to tell a
        // refusal from a send that finished.
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void inARealNameCircleTheNickCannotBeChanged() throws Exception {
        // the circle's page loads it (with its real-name flag) first
        Robolectric.buildActivity(CircleContentActivity.class, new Intent(app, CircleContentActivity.class)
                .putExtra("gid", "3").putExtra("gName", "Running Club")).setup();
        settle();
        // Topic 1006 is opened with circle 3, the same gid the circle page was just loaded with.
        Activity reply = Robolectric.buildActivity(CircleReplyCardActivity.class,
                CircleReplyCardActivity.getIntent(app, "1006", "3", "", "", null)).setup().get();
        settle();
        // The nick label is the name followed by the › character. The click goes to the label's
        // parent row, not to the label itself.
        View nick = find(reply.getWindow().getDecorView(), "alice \u203a");
        ((View) nick.getParent()).performClick();
        assertEquals(app.getString(R.string.bbs_truename_not_allow), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draftIsRestored() throws Exception {
        Activity reply = Robolectric.buildActivity(CircleReplyCardActivity.class,
                CircleReplyCardActivity.getIntent(app, "1001", "1", "", "", null)).setup().get();
        settle();
        ((EditText) reply.findViewById(R.id.card_content_input)).setText("Half written");
        reply.onBackPressed();
        assertEquals("Saved to drafts", ShadowToast.getTextOfLatestToast());

        // The two-argument builder reopens draft 1, the draft saved by the back press above.
        Activity draft = Robolectric.buildActivity(CircleReplyCardActivity.class,
                CircleReplyCardActivity.getIntent(app, 1)).setup().get();
        settle();
        assertEquals("Half written", ((EditText) draft.findViewById(R.id.card_content_input)).getText().toString());
    }

    @Test
    public void answerIsSentToTheSupplyDemandPost() throws Exception {
        // The answer builder takes the same arguments as the reply one, here topic 1004 in circle
        // 2.
        Activity answer = Robolectric.buildActivity(CircleAnswerActivity.class,
                CircleAnswerActivity.getIntent(app, "1004", "2", "", "", null)).setup().get();
        settle();
        ((EditText) answer.findViewById(R.id.card_content_input)).setText("I can offer two");
        tap(answer, "Send");
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        assertFalse(shadowOf(answer).getResultIntent().getStringExtra("pid").isEmpty());
        assertTrue(topic("1004"), topic("1004").contains("I can offer two"));
    }

    /** The topic's detail screen as loaded from the server. */
    private String topic(String tid) throws InterruptedException {
        Activity detail = Robolectric.buildActivity(NewCardDetailActivity.class,
                new Intent(app, NewCardDetailActivity.class).putExtra("tid", tid)).setup().get();
        settle();
        return screen(detail);
    }

    /**
     * If no label matches, find returns null and performClick throws a NullPointerException, which
     * fails the test.
     */
    private static void tap(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        // EditText extends TextView, so it is excluded to keep typed text from matching a label.
        // contentEquals compares the label with the view's CharSequence by content.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order and the first match down any branch wins, so a
            // label repeated on screen resolves to the earliest one in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
