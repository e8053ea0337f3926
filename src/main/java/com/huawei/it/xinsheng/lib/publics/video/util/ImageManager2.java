package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.utils.ResourceUtil;

/**
 * Shows a frame of a local video as its thumbnail.
 */
public class ImageManager2 {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());

    private ImageManager2() {
    }

    public static ImageManager2 from(Context context) {
        return new ImageManager2();
    }

    /**
     * Shows the placeholder, then a frame of the video at videoPath cut to width x height dp. The
     * last argument is not used.
     */
    public void displayVideoImage(final ImageView view, final String videoPath, final int width, final int height,
                                  int placeholderRes, int unused) {
        view.setImageResource(placeholderRes);
        view.setTag(videoPath);
        if (videoPath == null || videoPath.isEmpty()) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                final Bitmap thumb = frame == null ? null
                        : ThumbnailUtils.extractThumbnail(frame, ResourceUtil.dip2px(width), ResourceUtil.dip2px(height));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // a later call for another video wins
                        if (thumb != null && videoPath.equals(view.getTag())) {
                            view.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }
}
