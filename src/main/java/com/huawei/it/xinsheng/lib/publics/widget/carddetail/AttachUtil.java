/*
 * Starts the download of a topic attachment: download builds an intent for
 * DownloadAccessoryService carrying the attachment's id, download path and extension together with
 * the current nickname id and user id, and starts that service.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

/**
 * Attachment actions of topics.
 */
public final class AttachUtil {

    private AttachUtil() {
    }

    /**
     * Downloads the attachment to the device for the current user and nickname
     * (DownloadAccessoryService; progress arrives as Broadcast.DOWNLOAD).
     */
    public static void download(Context context, CardAttachBean bean) {
        // The nickname and user ids are read when this runs, so the download belongs to whoever is
        // signed in at that moment.
        Intent intent = new Intent(context, DownloadAccessoryService.class)
                .putExtra(DownloadAccessoryService.EXTRA_ATTACH_ID, bean.attachId)
                .putExtra(DownloadAccessoryService.EXTRA_DOWNLOAD_PATH, bean.download)
                .putExtra(DownloadAccessoryService.EXTRA_EXTENSION, bean.extension)
                .putExtra(DownloadAccessoryService.EXTRA_MASK_ID, NickInfo.getMaskId())
                .putExtra(DownloadAccessoryService.EXTRA_UID, UserInfo.getUserId());
        context.startService(intent);
    }
}
