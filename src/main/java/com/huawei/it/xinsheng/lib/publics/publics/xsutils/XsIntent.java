package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import com.huawei.it.xinsheng.lib.publics.video.activity.SelectVideoActivity;
import com.huawei.it.xinsheng.lib.publics.video.activity.UploadProtocolActivity;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.SelectAudioActivity;

/**
 * Names of screens opened through ActivitySkipUtils.getIntent / startActivity (their class names).
 */
public final class XsIntent {

    private XsIntent() {
    }

    public static final class Video {
        /** Video picker; returns SelectVideoActivity.EXTRA_UPLOAD_VIDEO_URL and EXTRA_DOWNLOAD_VIDEO_URL. */
        public static final String VIDEO_SELECTVIDEOACTIVITY = SelectVideoActivity.class.getName();
        /** The terms of video upload. */
        public static final String VIDEO_UPLOADPROTOCOLACTIVITY = UploadProtocolActivity.class.getName();

        private Video() {
        }
    }

    public static final class Public {
        /** Audio picker; returns an AudioBean under "selectAudio". */
        public static final String SelectAudioActivity = SelectAudioActivity.class.getName();

        private Public() {
        }
    }
}
