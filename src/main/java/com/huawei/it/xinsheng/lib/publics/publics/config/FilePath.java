package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.os.Environment;

/**
 * Where the app keeps files on the device.
 */
public final class FilePath {

    private FilePath() {
    }

    /**
     * Folder of downloaded attachments: the device's Download folder, for every file type
     * (fileType, e.g. "pdf", is accepted for callers that sort by type; all types share it).
     */
    public static String getAttachPath(String fileType) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
