package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Opens the picture picker and the preview of chosen pictures.
 * The picker answers with request code 1, the preview with request code 2; both put the pictures
 * (an ArrayList of PhotoBean) in the extra "imagePaths".
 */
public final class GalleryHelper {

    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_PREVIEW = 2;
    public static final String EXTRA_IMAGES = "imagePaths";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_POSITION = "position";

    private GalleryHelper() {
    }

    /** Lets the user pick at most max pictures. */
    public static void openGallery(Activity activity, int max) {
        activity.startActivityForResult(galleryIntent(activity, max), REQUEST_GALLERY);
    }

    public static void openGallery(Fragment fragment, int max) {
        fragment.startActivityForResult(galleryIntent(fragment.getContext(), max), REQUEST_GALLERY);
    }

    /** Shows the pictures from position on; the user may remove some. */
    public static void openImagePagerActivity(Activity activity, int position, ArrayList<PhotoBean> photos) {
        activity.startActivityForResult(previewIntent(activity, position, photos), REQUEST_PREVIEW);
    }

    public static void openImagePagerActivity(Fragment fragment, int position, ArrayList<PhotoBean> photos) {
        fragment.startActivityForResult(previewIntent(fragment.getContext(), position, photos), REQUEST_PREVIEW);
    }

    private static Intent galleryIntent(Context context, int max) {
        return new Intent(context, GalleryActivity.class).putExtra(EXTRA_MAX, max);
    }

    private static Intent previewIntent(Context context, int position, ArrayList<PhotoBean> photos) {
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_IMAGES, photos);
    }
}
