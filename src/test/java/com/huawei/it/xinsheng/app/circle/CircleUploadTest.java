/*
 * Drives the picture-upload flow under Robolectric against the server that ServerTest starts.
 * Files written into the Pictures folder are ticked in the gallery, trimmed in the preview pager,
 * given an album and sent. The results are then checked in toasts, on the next screen and through
 * the server's own photo query. Each test reaches the upload screen through pick, which must run
 * right after the click that opened the gallery, because it consumes that pending request;
 * thumbnails reads the chosen-picture strip, picture seeds the files and get fetches raw response
 * bodies.
 */
package com.huawei.it.xinsheng.app.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleImageListActivityTwo;
import com.huawei.it.xinsheng.app.circle.activity.CirclePhotoAlbumActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleUploadPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.huawei.it.xinsheng.app.circle.CircleAlbumsTest.albumsScreen;
import static com.huawei.it.xinsheng.app.circle.CircleAlbumsTest.menuItem;
import static com.huawei.it.xinsheng.app.circle.CircleAlbumsTest.returnResult;
import static com.huawei.it.xinsheng.app.circle.CircleAlbumsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: pictures of the device's Pictures folder picked, previewed and uploaded into a chosen album. */
public class CircleUploadTest extends ServerTest {

    @Test
    public void picturesPickedFromTheAlbumsMenuAreUploadedIntoTheChosenAlbum() throws Exception {
        // Distinct modification times of 1000, 2000 and 3000 seconds give the three files a fixed
        // order, which the thumbnail tapped below relies on.
        picture("beach.png", 1000);
        picture("hills.png", 2000);
        picture("lake.png", 3000);
        ActivityController<CirclePhotoAlbumActivity> albums = albumsScreen();
        menuItem(albums.get(), "Upload pictures").performClick();
        ActivityController<CircleUploadPictureActivity> upload = pick(albums, 3);
        // The strip ends with the add button, so one is subtracted from its children: 4 children
        // mean 3 chosen pictures.
        assertEquals(3, thumbnails(upload.get()).getChildCount() - 1);

        // The first thumbnail (the newest picture, lake) opens the preview, which drops it.
        ((ViewGroup) thumbnails(upload.get()).getChildAt(0)).getChildAt(0).performClick();
        // The preview is started for a result; its intent is launched as a real activity so its
        // own buttons can be clicked before returnResult is given the original request and the
        // pager.
        ShadowActivity.IntentForResult preview = shadowOf(upload.get()).getNextStartedActivityForResult();
        Activity pager = start(preview.intent);
        pager.findViewById(R.id.action_bar_right_btn2).performClick();
        returnResult(upload, preview, pager);
        // Three pictures less the one dropped leave 2, plus the add button that the subtraction
        // removes.
        assertEquals(2, thumbnails(upload.get()).getChildCount() - 1);

        // This button starts the album chooser for a result, handled the same way as the preview.
        upload.get().findViewById(R.id.aty_select_pic_to_el).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(upload.get()).getNextStartedActivityForResult();
        Activity select = start(choose.intent);
        // screen joins every text under the decor view; it is passed as the failure message too,
        // so a miss shows what was on screen.
        assertTrue(screen(select), screen(select).contains("Meetup 2024"));
        ListView list = find(select.getWindow().getDecorView(), ListView.class);
        // Row 0 of the chooser is tapped; the later server query for albumid 301 and the Meetup
        // 2024 text on the photos screen show which album the test expects it to be.
        list.performItemClick(list.getChildAt(0), 0, 0);
        returnResult(upload, choose, select);

        upload.get().findViewById(R.id.action_bar_right_btn2).performClick();
        // settle gives the upload requests time to reach the server and their replies to run on
        // the main looper before the toast is read.
        settle();
        assertEquals("Upload succeeded", ShadowToast.getTextOfLatestToast());
        // After a successful upload the screen starts the album's photo list, which is built from
        // that intent to check what it shows.
        Activity photos = start(shadowOf(upload.get()).getNextStartedActivity());
        // Locale.US keeps the digits ASCII, so the string matches a date printed in yyyy-MM-dd
        // form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertTrue(screen(photos), screen(photos).contains("Meetup 2024") && screen(photos).contains(today));

        JSONArray stored = new JSONObject(get(server.baseUrl() + "/mobile/index.php?m=group&a=photos&gid=1&albumid=301"))
                .getJSONArray("result");
        // The album holds 4 photos after the upload, two of which are the pictures sent here.
        assertEquals(4, stored.length());
        // Each file holds "picture " plus its name, so fetching the first two stored URLs and
        // finding both names proves the uploaded bytes are served, in either order.
        String served = get(stored.getJSONObject(0).getString("url")) + get(stored.getJSONObject(1).getString("url"));
        assertTrue(served, served.contains("picture hills.png") && served.contains("picture beach.png"));
    }

    @Test
    public void uploadFromThePhotosTabIsRefusedWithoutAnAlbumThenWithoutPictures() throws Exception {
        picture("beach.png", 1000);
        ActivityController<CircleContentActivity> circle = Robolectric.buildActivity(CircleContentActivity.class,
                new Intent().putExtra("gid", "1").putExtra("gName", "Android Devs")).setup();
        settle();
        // Page 3 of the circle's pager is the tab whose operate button, clicked next, opens the
        // gallery.
        find(circle.get().getWindow().getDecorView(), ViewPager.class).setCurrentItem(3);
        settle();
        circle.get().findViewById(R.id.iv_circle_operate).performClick();
        ActivityController<CircleUploadPictureActivity> upload = pick(circle, 1);
        upload.get().findViewById(R.id.action_bar_right_btn2).performClick();
        // With one picture but no album chosen, sending is refused before anything else.
        assertEquals("Please choose an album", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) thumbnails(upload.get()).getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(upload.get()).getNextStartedActivityForResult();
        Activity pager = start(preview.intent);
        pager.findViewById(R.id.action_bar_right_btn2).performClick();
        returnResult(upload, preview, pager);
        upload.get().findViewById(R.id.action_bar_right_btn2).performClick();
        assertEquals("Please choose pictures", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlbumsUploadBarOpensThePickerAndPicturesAlreadyThereCountAsDone() throws Exception {
        picture("beach.png", 1000);
        // The album screen is opened directly on album 301 with an empty cover, so its upload bar
        // already knows the target album.
        ActivityController<CircleImageListActivityTwo> album = Robolectric.buildActivity(CircleImageListActivityTwo.class,
                new Intent().putExtra("gid", "1").putExtra("albumId", "301").putExtra("albumname", "Meetup 2024")
                        .putExtra("albumcover", "")).setup();
        settle();
        // The same beach.png is sent twice; the first pass stores it, and the second finds it
        // already in the album and reports that it was skipped.
        for (String toast : new String[]{"Upload succeeded", "Uploaded; pictures already in the album were skipped"}) {
            album.get().findViewById(R.id.rey_up).performClick();
            ActivityController<CircleUploadPictureActivity> upload = pick(album, 1);
            upload.get().findViewById(R.id.action_bar_right_btn2).performClick();
            settle();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            // Both outcomes count as done: the upload screen finishes in each pass.
            assertTrue(upload.get().isFinishing());
        }
    }

    /** In the gallery the caller opened, ticks the first count pictures; returns the upload screen it leads to. */
    private static ActivityController<CircleUploadPictureActivity> pick(
            ActivityController<? extends FragmentActivity> caller, int count) throws Exception {
        // This reads the caller's pending request for a result, so the click that opens the
        // gallery must come just before this call.
        ShadowActivity.IntentForResult gallery = shadowOf(caller.get()).getNextStartedActivityForResult();
        Activity picker = start(gallery.intent);
        ListView rows = find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < count; i++) {
            // Rows are ticked by position, 0 to count - 1, using the children the list has laid
            // out.
            rows.performItemClick(rows.getChildAt(i), i, i);
        }
        picker.findViewById(R.id.action_bar_right_btn2).performClick();
        returnResult(caller, gallery, picker);
        // Once it has the gallery's result, the caller starts the upload screen for a result; that
        // intent carries the choice into the screen built here.
        Intent next = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        ActivityController<CircleUploadPictureActivity> upload =
                Robolectric.buildActivity(CircleUploadPictureActivity.class, next).setup();
        settle();
        return upload;
    }

    /** The strip of chosen pictures, which ends with the "add" button. */
    private static ViewGroup thumbnails(Activity upload) {
        return upload.findViewById(R.id.aty_select_pic_lin);
    }

    /** A file in the device's Pictures folder holding its own name, modified at the given second. */
    private static void picture(String name, long second) throws Exception {
        // Under Robolectric this is the emulated external Pictures folder; mkdirs creates it when
        // missing and its result is not checked.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own name, so the bodies served later can be matched to it.
            out.write(("picture " + name).getBytes(StandardCharsets.UTF_8));
        }
        // setLastModified takes milliseconds, so second 3000 becomes 3,000,000 ms.
        file.setLastModified(second * 1000);
    }

    private static String get(String url) throws Exception {
        // The whole response body is read and decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
