/*
 * Reads an UploadTrackResult from the start intent and uploads its client path as a single file
 * through BBSFileUploader. The upload callbacks set the track state, send the outcome as a
 * broadcast and stop the service for this start id. A missing intent, track or path is reported as
 * a failure right away.
 */
package com.huawei.it.xinsheng.lib.publics.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.File;
import java.util.Collections;
import java.util.List;

import z.td.component.constant.Broadcast;

/**
 * Uploads the video of an UploadTrackResult to the server, then sends Broadcast.UPLOAD_CHECK with
 * "checkstate" (true once uploaded), "videoUuid" (the attachment id) and "videoFileName".
 */
public class UploadService extends Service {

    public static final String EXTRA_UPLOAD_RESULT = "com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The intent is null when the system restarts a service; that case falls through to the
        // failure report.
        final UploadTrackResult track = intent == null ? null
                : (UploadTrackResult) intent.getSerializableExtra(EXTRA_UPLOAD_RESULT);
        if (track == null || track.getClientpath() == null || track.getClientpath().isEmpty()) {
            report(false, null, null);
            // stopSelf(startId) stops the service only if no later start has arrived, so parallel
            // uploads are not cut short.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String path = track.getClientpath();
        // Track state: 1 while uploading, 2 once uploaded, 3 after a failure.
        track.setState(1);
        new BBSFileUploader() {
            @Override
            public void onUploadedFailed(List<String> paths, String msg) {
                track.setState(3);
                report(false, null, null);
                stopSelf(startId);
            }

            @Override
            public void onUploadedSuccessful(List<String> aids) {
                track.setState(2);
                // The first attachment id is the video's, since one path was sent; the name is the
                // last segment of the path.
                report(true, aids.get(0), new File(path).getName());
                stopSelf(startId);
            }

            @Override
            public void onAttachUploaded(String path, String aid) {
            }

            @Override
            public void onPhotoUploaded(PhotoBean photo, String aid) {
            }
        }.upload("group", null, Collections.singletonList(path));
        // Not sticky: a killed service is not restarted to resume the upload.
        return START_NOT_STICKY;
    }

    private static void report(boolean ok, String videoUuid, String videoFileName) {
        // On failure videoUuid and videoFileName are sent as null extras.
        Broadcast.UPLOAD_CHECK.send(new Intent().putExtra("checkstate", ok)
                .putExtra("videoUuid", videoUuid).putExtra("videoFileName", videoFileName));
    }
}
