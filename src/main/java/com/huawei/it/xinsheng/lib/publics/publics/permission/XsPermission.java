package com.huawei.it.xinsheng.lib.publics.publics.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks before opening screens that read the device's storage.
 */
public final class XsPermission {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private XsPermission() {
    }

    /**
     * Starts intent for requestCode when storage may be read; otherwise asks for the permission,
     * and the user opens the screen again once it is granted.
     */
    public static void checkStorage(Fragment fragment, Intent intent, int requestCode) {
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.requestPermissions(STORAGE, requestCode);
        }
    }
}
