/*
 * Lists the plain files of the public Movies folder by name and, on a tap, returns that file's
 * absolute path together with the path of a JPEG frame written to the cache folder, then finishes.
 * When the folder is missing, unreadable or has no plain files, a centred message is shown instead
 * of the list. SelectAudioActivity reuses listFiles for the Music folder.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of the device's Movies folder; the chosen one is returned with its path
 * (EXTRA_UPLOAD_VIDEO_URL) and the path of a thumbnail frame (EXTRA_DOWNLOAD_VIDEO_URL, empty when
 * no frame could be read).
 */
public class SelectVideoActivity extends AppBaseActivity {

    public static final String EXTRA_UPLOAD_VIDEO_URL = "com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL";
    public static final String EXTRA_DOWNLOAD_VIDEO_URL = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL";

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        // The folder can be absent on a device; listFiles then gives an empty list, not null.
        final List<File> files = listFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText(R.string.xs_select_video_empty);
            return empty;
        }
        // Names are added in the same order as files, so a list position indexes both lists alike.
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into files because the adapter holds the names in the
                // same order.
                File video = files.get(position);
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_UPLOAD_VIDEO_URL, video.getAbsolutePath())
                        .putExtra(EXTRA_DOWNLOAD_VIDEO_URL, saveThumbnail(video)));
                finish();
            }
        });
        return list;
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_select_video_title);
    }

    /** The plain files of dir, sorted by name. */
    public static List<File> listFiles(File dir) {
        List<File> files = new ArrayList<>();
        // File.listFiles returns null for a path that is not a directory or cannot be read; the
        // null check turns both cases into an empty result.
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            // File ordering compares whole paths, and since every entry shares dir the order comes
            // down to the names.
            Arrays.sort(all);
            for (File f : all) {
                // Subfolders are left out, so only files that can be returned appear.
                if (f.isFile()) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /** Writes a frame of the video as a JPEG in the cache folder; returns its path, or "". */
    private String saveThumbnail(File video) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return "";
        }
        // The name is the video's name plus ".jpg" (for example "clip.mp4.jpg"), so choosing the
        // same video again overwrites its earlier thumbnail.
        File thumb = new File(getCacheDir(), video.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(thumb)) {
            // JPEG at quality 85; the stream closes through try-with-resources even when
            // returning.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            // A write failure gives the same "" as a video with no readable frame.
            return "";
        }
    }
}
