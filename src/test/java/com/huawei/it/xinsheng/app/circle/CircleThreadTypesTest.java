/*
 * Covers the composer's special card types. openComposer starts the composer from the circle home
 * like a user, and pickType opens the card-type popup from the sendOptionWidget bar and clicks the
 * menu entry equal to a label. Helpers type into EditTexts and reach the poll's subject editors
 * and options by position. send() taps the title bar's third child and returns the tid of the
 * detail activity started, or null. Each test checks the toast, the card as listed on the circle
 * home, and the stored topic read from the server with serverGet. The video test drives the picker
 * activity and UploadService by hand.
 */
package com.huawei.it.xinsheng.app.circle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.app.circle.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.video.activity.SelectVideoActivity;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: poll, debate, event and video threads, picked in the composer's card-type bar. */
public class CircleThreadTypesTest extends ServerTest {

    private Activity composer;

    /** The composer of circle "Android Devs" (its post button), switched to the card type shown as label. */
    private void openComposer(String label) throws Exception {
        Activity home = openCircle();
        home.findViewById(R.id.iv_circle_operate).performClick();
        composer = Robolectric.buildActivity(CircleThreadActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        settle();
        pickType(label);
    }

    /** Picks a card type in the composer's card-type bar. */
    private void pickType(String label) throws Exception {
        LinearLayout bar = composer.findViewById(R.id.sendOptionWidget);
        // Child 1 of the bar opens the type menu. The main looper is advanced 100 ms so delayed
        // work behind the tap runs before the popup is read.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            // Items are compared with equals, so menu items must be the label strings. There is no
            // break, so a label listed twice would be clicked twice.
            if (label.equals(menu.getItemAtPosition(i))) {
                shadowOf(menu).performItemClick(i);
            }
        }
        settle();
    }

    private static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    private void type(int id, String text) {
        type(composer.findViewById(id), text);
    }

    /** Taps send; returns the id of the topic whose detail opened, or null. */
    private String send() throws Exception {
        ((ViewGroup) composer.findViewById(R.id.xs_bbs_title_bar)).getChildAt(2).performClick();
        settle();
        // getNextStartedActivity returns null when nothing started, as after a refused send. It
        // also removes the intent, so each send sees only its own.
        Intent detail = shadowOf(composer).getNextStartedActivity();
        return detail == null ? null : detail.getStringExtra("tid");
    }

    /** The subject editor i of the poll: [head, title, kinds, multiple, options, add option]. */
    private ViewGroup subject(int i) {
        return (ViewGroup) ((ViewGroup) composer.findViewById(R.id.lyt_subject_container)).getChildAt(i);
    }

    private static void option(ViewGroup subject, int i, String text) {
        // Child 4 of a subject is its options list, and each option row's second child is its text
        // field.
        type(((ViewGroup) ((ViewGroup) subject.getChildAt(4)).getChildAt(i)).getChildAt(1), text);
    }

    /** The poll composer with its title, content, a question and two options written. */
    private void writePoll() throws Exception {
        openComposer("Poll");
        type(R.id.input_title, "Language poll");
        type(R.id.input_content, "Which one?");
        type(subject(0).getChildAt(1), "Best language");
        option(subject(0), 0, "Kotlin");
        option(subject(0), 1, "Java");
    }

    /** A request to the server replacement as the signed-in user. */
    private JSONObject serverGet(String query) throws Exception {
        // uid=u1 always comes first, and each caller's query follows after the ampersand.
        try (InputStream in = new URL(server.baseUrl() + "/mobile/index.php?uid=u1&" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theCardTypeBarWaitsForTheCircleInfo() throws Exception {
        Activity home = openCircle();
        home.findViewById(R.id.iv_circle_operate).performClick();
        // The server stops after the intent is recorded but before the composer is built, so the
        // composer starts while the server is down.
        server.stop();
        composer = Robolectric.buildActivity(CircleThreadActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        settle();
        LinearLayout bar = composer.findViewById(R.id.sendOptionWidget);
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // No popup is shown at all, not even an empty one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void pollIsSentAndListedAsAVoteCard() throws Exception {
        writePoll();
        ((CheckBox) subject(0).getChildAt(3)).setChecked(true);
        // Child 3, the multiple box, is checked before sending, so the stored question must have
        // multiple set to 1.
        String tid = send();

        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        String topics = screen(openCircle());
        // The listed card shows the title, the category and the vote count on consecutive lines.
        assertTrue(topics, topics.contains("Language poll\nShare\n0 votes"));
        JSONObject question = serverGet("m=Group&a=detail&tid=" + tid).getJSONObject("result")
                .getJSONObject("vote").getJSONArray("subjects").getJSONObject(0);
        assertEquals(1, question.getInt("multiple"));
        assertEquals(2, question.getJSONArray("options").length());
    }

    @Test
    public void debateIsSentAndListedAsAPkCard() throws Exception {
        openComposer("Debate");
        type(R.id.input_title, "Tabs or spaces");
        type(R.id.input_content, "Settle it");
        type(R.id.et_opinion1, "Tabs");
        type(R.id.et_opinion2, "Spaces");
        send();

        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        String topics = screen(openCircle());
        // Each opinion is listed with its count in parentheses.
        assertTrue(topics, topics.contains("Tabs or spaces\nShare\nTabs (0)\nSpaces (0)"));
    }

    @Test
    public void eventWithItsSignUpFormIsSentAndListed() throws Exception {
        openComposer("Event");
        type(R.id.input_title, "Summer party");
        type(R.id.input_content, "Come along");
        // The limit of 20 shows up in the list as "0 signed up/20".
        type(R.id.person_number, "20");
        ViewGroup form = composer.findViewById(R.id.model);
        // The second row of the default form is removed. The template check below requires
        // Employee number to be gone.
        form.getChildAt(1).findViewById(R.id.option_delete).performClick();

        composer.findViewById(R.id.add_item).performClick();
        // add_item opens a chooser of item kinds, and text picks a free-text item.
        ShadowDialog.getLatestDialog().findViewById(R.id.text).performClick();
        Dialog item = ShadowDialog.getLatestDialog();
        type(item.findViewById(R.id.et_enroll_option), "T-shirt size");
        type(item.findViewById(R.id.et_enroll_guide), "S, M or L");
        item.findViewById(R.id.ll_data_type).performClick();
        Dialog dataType = ShadowDialog.getLatestDialog();
        ((WheelView) dataType.findViewById(R.id.data_type_wheel)).setCurrentItem(1);
        // Data type item 1 is picked, and the template must store it as dataCheckType 1.
        dataType.findViewById(R.id.tv_select_ok).performClick();
        item.findViewById(R.id.finish).performClick();

        composer.findViewById(R.id.add_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.multiple).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(texts(choice.getWindow().getDecorView()).startsWith("Multiple-choice item"));
        type(choice.findViewById(R.id.et_enroll_option), "Meals");
        ViewGroup options = choice.findViewById(R.id.ll_option_container);
        type(options.getChildAt(0).findViewById(R.id.sub_option_name), "Lunch");
        type(options.getChildAt(1).findViewById(R.id.sub_option_name), "Dinner");
        choice.findViewById(R.id.finish).performClick();
        // The form shows the remaining default rows, then the two added items in the order they
        // were added.
        assertEquals("Name\nPhone number\nNumber of people joining\nOnly me\nT-shirt size\nMeals\n", texts(form));
        String tid = send();

        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        String topics = screen(openCircle());
        assertTrue(topics, topics.contains("Summer party\nShare\nEnds ") && topics.contains("0 signed up/20"));
        String template = serverGet("m=Group&a=getActivityTpl&tid=" + tid).getJSONArray("entry_tpl").toString();
        // The free-text item keeps its guide as dataValue. The multiple-choice item is stored as
        // checkbox, with its options joined by a comma.
        assertTrue(template, !template.contains("Employee number")
                && template.contains("\"dataNameCN\":\"T-shirt size\",\"dataValue\":\"S, M or L\",\"dataCheckType\":\"1\"")
                && template.contains("\"dataType\":\"checkbox\"") && template.contains("\"dataValue\":\"Lunch,Dinner\""));
    }

    @Test
    public void videoIsUploadedAndItsTopicListed() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // A small clip.mp4 is written into the public Movies folder so the picker has one entry to
        // list. The read permission is granted so it may read that folder.
        Files.write(new File(movies, "clip.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openComposer("Video");
        type(R.id.et_title, "My clip");
        send();
        // Checks run in a fixed order: introduction, then video, then the agreement. Each send
        // below is refused with the next message.
        assertEquals("Please enter an introduction", ShadowToast.getTextOfLatestToast());
        type(R.id.et_edit, "A short clip");
        send();
        assertEquals("Please choose a video", ShadowToast.getTextOfLatestToast());

        composer.findViewById(R.id.thumbImage).performClick();
        // The pick intent is taken from the started-for-result record and the picker is built from
        // it. receiveResult then hands the picker's result intent back to the composer.
        Intent pick = shadowOf(composer).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(SelectVideoActivity.class, pick).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        shadowOf(files).performItemClick(0);
        shadowOf(composer).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        send();
        assertEquals("Please accept the video upload agreement", ShadowToast.getTextOfLatestToast());
        ((CheckBox) composer.findViewById(R.id.cb_protocol)).setChecked(true);
        // The send now passes every check and starts UploadService.
        send();

        // The started service is built and given one start command. The detail screen and the
        // Posted toast come only after that.
        Robolectric.buildService(UploadService.class, shadowOf(composer).getNextStartedService())
                .create().startCommand(0, 1);
        settle();
        String tid = shadowOf(composer).getNextStartedActivity().getStringExtra("tid");
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(openCircle()).contains("My clip"));
        JSONObject topic = serverGet("m=Group&a=detail&tid=" + tid).getJSONObject("result");
        assertEquals("video", topic.getString("topicTypeString"));
        assertEquals("clip.mp4", topic.getJSONObject("video").getString("fileName"));
    }

    /** Slip mended: a poll restored from its draft sends the duration it shows. */
    @Test
    public void pollDraftKeepsItsQuestionAndDuration() throws Exception {
        writePoll();
        composer.findViewById(R.id.ll_select_duration).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Duration 3 is picked, and the composer then shows 3 days.
        find(dialog, NumberPicker.class).setValue(3);
        ViewGroup bar = (ViewGroup) find(dialog, LinearLayout.class).getChildAt(0);
        // The third child of the dialog bar confirms the duration before the back press saves the
        // draft.
        bar.getChildAt(2).performClick();
        composer.onBackPressed();
        assertEquals("Saved to drafts", ShadowToast.getTextOfLatestToast());

        Intent fromDrafts = new Intent(composer, CircleThreadActivity.class)
                .putExtra("from_draft_box", true).putExtra("draftId", 1).putExtra("card_type", 5);
        composer = Robolectric.buildActivity(CircleThreadActivity.class, fromDrafts).setup().get();
        settle();
        String shown = screen(composer);
        assertTrue(shown, shown.contains("Best language") && shown.contains("Java") && shown.contains("3 days"));
        String tid = send();
        long deadline = serverGet("m=Group&a=detail&tid=" + tid).getJSONObject("result")
                .getJSONObject("vote").getLong("deadline");
        // The deadline is in seconds and is compared with now in seconds. It must lie 3 × 86400 =
        // 259200 s ahead, within 60 s for the time the test takes.
        assertEquals(3 * 86400, deadline - System.currentTimeMillis() / 1000, 60);
    }

    @Test
    public void missingPartsAreRefusedWithTheirMessages() throws Exception {
        openComposer("Poll");
        type(R.id.input_title, "Language poll");
        type(R.id.input_content, "Which one?");
        option(subject(0), 0, "Kotlin");
        option(subject(0), 1, "Java");
        send();
        // Both options are filled, so the missing question is the first fault reported.
        assertEquals("Please enter the question", ShadowToast.getTextOfLatestToast());
        type(subject(0).getChildAt(1), "Best language");
        // Clearing option 1 leaves one option, which is below the minimum of two.
        option(subject(0), 1, "");
        send();
        assertEquals("Please fill in at least two options", ShadowToast.getTextOfLatestToast());

        // The type is switched in the same composer. A debate with one opinion gets the same
        // two-option message.
        pickType("Debate");
        type(R.id.et_opinion1, "Tabs");
        send();
        assertEquals("Please fill in at least two options", ShadowToast.getTextOfLatestToast());

        pickType("Event");
        composer.findViewById(R.id.add_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.single).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // Finishing a single-choice item with no name is refused first.
        choice.findViewById(R.id.finish).performClick();
        assertEquals("Please enter the item name", ShadowToast.getTextOfLatestToast());
        type(choice.findViewById(R.id.et_enroll_option), "Meals");
        type(((ViewGroup) choice.findViewById(R.id.ll_option_container)).getChildAt(0)
                .findViewById(R.id.sub_option_name), "Lunch");
        choice.findViewById(R.id.finish).performClick();
        // One option is again too few. The item dialog stays open and the composer stays
        // unfinished.
        assertEquals("Please fill in at least two options", ShadowToast.getTextOfLatestToast());
        assertTrue(choice.isShowing());
        assertFalse(composer.isFinishing());
    }
}
