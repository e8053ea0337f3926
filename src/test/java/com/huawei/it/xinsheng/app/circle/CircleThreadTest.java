/*
 * Opens the thread composer the way a user would. openCircle() gives the circle home, its operate
 * button records a started intent, and that intent builds CircleThreadActivity. Tests type into
 * the title and content fields by id and press the send button, the third child of the title bar.
 * They check the toasts, the detail screen started after sending, the topic order on the circle
 * home, draft saving on back and reopening from the draft box, and the forum picked for syncing as
 * kept in the draft database.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: a thread written in the composer that the circle's post button opens. */
public class CircleThreadTest extends ServerTest {

    /**
     * The composer is replaced when a test reopens it from the draft box.
     */
    private Activity composer;

    /** The circle home of "Android Devs", then its post button. */
    private void openComposer() throws Exception {
        Activity home = openCircle();
        home.findViewById(R.id.iv_circle_operate).performClick();
        // getNextStartedActivity takes the intent the operate button started, so the composer gets
        // exactly the extras the circle home sent.
        composer = Robolectric.buildActivity(CircleThreadActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        settle();
    }

    private void type(int id, String text) {
        ((EditText) composer.findViewById(id)).setText(text);
    }

    private TextView sendButton() {
        // The send button is found by position, the third child of the title bar, and cast to
        // TextView.
        return (TextView) ((ViewGroup) composer.findViewById(R.id.xs_bbs_title_bar)).getChildAt(2);
    }

    @Test
    public void plainThreadIsSentAndListedAtTheTopOfTheCircle() throws Exception {
        openComposer();
        // Forum · Share is the default target shown before anything is picked.
        assertTrue(screen(composer), screen(composer).contains("Forum · Share"));
        type(R.id.input_title, "Release notes");
        type(R.id.input_content, "Version 2 is out");
        sendButton().performClick();
        settle();

        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(composer).getNextStartedActivity();
        assertEquals(NewCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(composer.isFinishing());
        String topics = screen(openCircle());
        int at = topics.indexOf("Release notes");
        // The at > 0 check excludes -1 (not found) and the very start of the screen text. The new
        // thread must come before the existing topic Meetup sign-up.
        assertTrue(topics, at > 0 && at < topics.indexOf("Meetup sign-up"));
    }

    @Test
    public void emptyTitleOrContentIsRefused() throws Exception {
        openComposer();
        sendButton().performClick();
        // With nothing typed, the title is checked first.
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        type(R.id.input_title, "Release notes");
        assertFalse(sendButton().isEnabled());
        type(R.id.input_content, "Version 2 is out");
        // The button is enabled only once both title and content hold text.
        assertTrue(sendButton().isEnabled());
        type(R.id.input_content, "  ");
        // Two spaces count as empty, so the rule ignores whitespace-only content.
        assertFalse(sendButton().isEnabled());
    }

    @Test
    public void draftIsSavedOnBackAndRestored() throws Exception {
        openComposer();
        type(R.id.input_title, "Half written");
        type(R.id.input_content, "To be continued");
        composer.onBackPressed();
        assertEquals("Saved to drafts", ShadowToast.getTextOfLatestToast());
        // Back with text saves a draft and also closes the composer.
        assertTrue(composer.isFinishing());

        // the draft box opens the composer with the draft's id (the first of a fresh database)
        Intent fromDrafts = new Intent(composer, CircleThreadActivity.class)
                .putExtra("from_draft_box", true).putExtra("draftId", 1).putExtra("card_type", 0);
        composer = Robolectric.buildActivity(CircleThreadActivity.class, fromDrafts).setup().get();
        settle();
        String shown = screen(composer);
        assertTrue(shown, shown.contains("Half written") && shown.contains("To be continued"));
        assertTrue(shown, shown.contains("Forum · Share") && shown.contains("Alice"));
    }

    /** Slips mended: the picker starts at the forum picked before, and the draft keeps its name. */
    @Test
    public void forumPickedForSyncIsShownAgainAndKeptInTheDraft() throws Exception {
        openComposer();
        type(R.id.input_title, "Cross post");
        ((ViewGroup) composer.findViewById(R.id.is_synchronized)).getChildAt(1).performClick();
        // The forum picker is opened after the second option of is_synchronized has been clicked.
        composer.findViewById(R.id.send_to_bbs).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker forum = wheel(picker, 0);
        forum.setValue(1);
        // setValue does not call the change listener, so the listener is called by hand with old 0
        // and new 1. The class wheel then follows the new forum before its own value is set.
        shadowOf(forum).getOnValueChangeListener().onValueChange(forum, 0, 1);
        wheel(picker, 1).setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(composer.findViewById(R.id.send_to_bbs)).contains("Tech / Web"));

        composer.findViewById(R.id.send_to_bbs).performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        // Reopening the picker must start both wheels at the values picked before, 1 and 1.
        assertEquals(1, wheel(picker, 0).getValue());
        assertEquals(1, wheel(picker, 1).getValue());
        // The negative button must not drop the forum picked earlier, as the draft check below
        // relies on it.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        composer.onBackPressed();
        DraftResult draft = DraftAdapter.getDataById(1);
        // The expected text is forum id/class id, then forum name/class name: forum 2 with class
        // 22, named Tech and Web.
        assertEquals("2/22 Tech/Web", draft.getForumId() + "/" + draft.getForumTclass() + " "
                + draft.getForumName() + "/" + draft.getForumClassName());
    }

    /** Wheel i of the picker dialog. */
    private static NumberPicker wheel(AlertDialog picker, int i) {
        // The custom view's first child is the row holding the wheels side by side: index 0 is the
        // forum, 1 is the class.
        ViewGroup row = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        return (NumberPicker) row.getChildAt(i);
    }
}
