/*
 * Opens the event detail screen for topic 1003. collect() then walks the view tree once and sorts
 * each EditText, RadioButton and CheckBox into its own list in tree order, and the tests address
 * the widgets by index. submit() clicks the title bar's right text, and incomplete() builds the
 * expected toast for a missing field from its string resource. tap() clicks the first shown
 * TextView containing a text. The tests cover a full sign-up with its summary dialog and refresh
 * broadcast, the completeness rule for the checkbox field, a failed load with retry, and an
 * offline submit.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.ActivityDetailsActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;
import z.td.component.constant.Broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the sign-up form of the seeded event 1003 (Name, T-shirt size, Talks, Arrival date), filled and sent. */
public class CircleSignUpTest extends ServerTest {

    private Activity activity;
    /**
     * These lists are filled by collect() in open(). JUnit creates a new instance for each test,
     * so they start empty every time.
     */
    private final List<EditText> texts = new ArrayList<>();
    private final List<RadioButton> radios = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();

    private void open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class)
                .putExtra("tid", "1003");
        activity = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        settle();
        collect(activity.getWindow().getDecorView());
    }

    private void collect(View view) {
        // A matched widget is not descended into; only other ViewGroups are. RadioButton and
        // CheckBox are separate subclasses of CompoundButton, so their order here does not matter.
        if (view instanceof EditText) {
            texts.add((EditText) view);
        } else if (view instanceof RadioButton) {
            radios.add((RadioButton) view);
        } else if (view instanceof CheckBox) {
            boxes.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void submit() {
        activity.findViewById(R.id.g_right_tv).performClick();
    }

    private String incomplete(String field) {
        return activity.getString(R.string.circle_activity_sign_up_incomplete, field);
    }

    /** Taps the first shown text view whose text holds the given text. */
    private static boolean tap(View root, String text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!root.isShown()) {
            return false;
        }
        // contains, not equals, is used, so a label inside a longer text matches. performClick
        // returns false when no click listener ran, which lets the search go on to later siblings.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void signUpForTheSeededEvent() throws Exception {
        open();
        String form = screen(activity);
        assertTrue(form, form.contains("Name") && form.contains("T-shirt size") && form.contains("Talks")
                && form.contains("Arrival date") && form.contains("Coroutines"));
        // The form has two text fields (Name and Arrival date), three size radios and three talk
        // boxes.
        assertEquals(2, texts.size());
        assertEquals(3, radios.size());
        assertEquals(3, boxes.size());

        texts.get(0).setText("Alice");
        // Radio 1 is M and box 0 is Compose, as the summary checks below show.
        radios.get(1).performClick();
        boxes.get(0).performClick();
        submit();
        // Arrival date is still empty, so the first submit is refused and the message names that
        // field.
        assertEquals(incomplete("Arrival date"), ShadowToast.getTextOfLatestToast());

        // Focusing the date field opens a DateSelectDialog. OK writes a yyyy-MM-dd date into the
        // field.
        texts.get(1).requestFocus();
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue(date instanceof DateSelectDialog);
        tap(date.getWindow().getDecorView(), "OK");
        String day = texts.get(1).getText().toString();
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        // a second tap on the still-focused field opens the dialog again
        assertFalse(date.isShowing());
        texts.get(1).performClick();
        assertTrue(date.isShowing());
        tap(date.getWindow().getDecorView(), "OK");

        // The counter is a one-element array because the anonymous receiver can only capture
        // effectively final locals, and it still has to change the count.
        final int[] refreshes = {0};
        Broadcast.REFRESH_THREAD.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        });
        submit();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        String shown = texts(done.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Name: Alice") && shown.contains("T-shirt size: M")
                && shown.contains("Talks: Compose") && shown.contains("Arrival date: " + day));
        // the seed holds one entry (bob's): the server's new count comes back
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("PeopleNum", 0));

        done.findViewById(R.id.tv_already_know).performClick();
        // The main looper is idled so work posted by the dismiss click runs before the broadcast
        // count is checked. Exactly one refresh must arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void talksStayCompleteWhileAnyBoxIsTicked() throws Exception {
        open();
        texts.get(0).setText("Alice");
        texts.get(1).setText("2030-01-02");
        radios.get(0).performClick();

        boxes.get(0).performClick();
        // Ticking and unticking the same box leaves none ticked, so Talks counts as incomplete.
        boxes.get(0).performClick();
        submit();
        assertEquals(incomplete("Talks"), ShadowToast.getTextOfLatestToast());

        boxes.get(0).performClick();
        boxes.get(1).performClick();
        // Box 1 is ticked and unticked while box 0 stays ticked, so the form is complete and only
        // Compose is sent.
        boxes.get(1).performClick();
        submit();
        settle();
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Talks: Compose") && !shown.contains("Coroutines"));
    }

    @Test
    public void aFailedLoadOffersRetryAndOfflineSubmitIsRefused() throws Exception {
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = server.port();
        server.stop();
        open();
        assertTrue(screen(activity), screen(activity).contains("Tap to retry"));

        // The field is reassigned so later uses of server refer to the running instance.
        server = ForumServer.start(port);
        tap(activity.getWindow().getDecorView(), "Tap to retry");
        settle();
        assertTrue(screen(activity), screen(activity).contains("Talks"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the submit is refused at once with network_unavailable, before
        // any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit();
        assertEquals(activity.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
