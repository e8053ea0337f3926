package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Access to downloaded documents. This build has no device-management container: documents are
 * plain files, so these work on the file system.
 */
public final class XsMdmHelper {

    private XsMdmHelper() {
    }

    /** True when a file exists at path. */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Opens the document at path in an app that shows its type. */
    public static void openDocWithSDK(Context context, String path) {
        context.startActivity(FileUtils.openFile(path));
    }
}
