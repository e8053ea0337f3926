package com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.constant.Broadcast;

/**
 * Downloads an attachment into the attachment folder (FilePath.getAttachPath), one at a time on
 * a background thread, saved under the last segment of its URL. Reports through
 * Broadcast.DOWNLOAD with int extras "status" (0 started, 1 done, 2 failed) and "attachId", and
 * records finished downloads in TAttachAdapter for the user and nickname given.
 */
public class DownloadAccessoryService extends Service {

    /** Attachment id (String). */
    public static final String EXTRA_ATTACH_ID = "attachid";
    /** Download URL (String). */
    public static final String EXTRA_DOWNLOAD_PATH = "downloadpath";
    /** File name or extension (String), used for the file name when the URL has no last segment. */
    public static final String EXTRA_EXTENSION = "extension";
    /** Nickname the download is recorded for (String). */
    public static final String EXTRA_MASK_ID = "mask_id";
    /** User the download is recorded for (int). */
    public static final String EXTRA_UID = "uid";

    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILED = 2;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA_DOWNLOAD_PATH))) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(EXTRA_DOWNLOAD_PATH);
        final int attachId = ParseUtils.parseInt(intent.getStringExtra(EXTRA_ATTACH_ID), -1);
        final String maskId = intent.getStringExtra(EXTRA_MASK_ID);
        final int uid = intent.getIntExtra(EXTRA_UID, 0);
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(intent.getStringExtra(EXTRA_EXTENSION))
                    ? String.valueOf(attachId) : intent.getStringExtra(EXTRA_EXTENSION);
        }
        final File target = new File(FilePath.getAttachPath(null), name);
        report(STATUS_RUNNING, attachId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, target);
                if (ok) {
                    TAttachAdapter.save(url, maskId, uid, target.getPath());
                }
                report(ok ? STATUS_DONE : STATUS_FAILED, attachId);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // stops only when no later start is pending
                        stopSelf(startId);
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** Fetches url into target (through a temporary file, so a broken download leaves nothing). */
    private boolean download(String url, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
            return true;
        } catch (IOException e) {
            part.delete();
            DiskLogUtils.write(e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void report(int status, int attachId) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("attachId", attachId);
        Broadcast.DOWNLOAD.send(intent);
    }
}
