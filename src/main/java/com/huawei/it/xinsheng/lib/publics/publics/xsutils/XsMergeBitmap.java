package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * Shows a face inside its avatar frame (XsViewUtil.displayMergeBitmap2): both pictures load on a
 * background thread, the face is drawn round in the middle of the frame picture and the frame on
 * top. When a view is given another pair before a load ends, the older result is dropped.
 */
final class XsMergeBitmap {

    /** Part of the frame's width left around the face on each side. */
    private static final float FACE_INSET = 0.15f;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The pair each view should show last; touched on the main thread only. */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

    private XsMergeBitmap() {
    }

    static void display(Context context, final String boxUrl, final String faceUrl, final ImageView target) {
        // drops a plain picture still loading for this view, so it cannot replace the merged one
        ImageEngine.get().displayImage(context, target, null);
        final String key = boxUrl + "\n" + faceUrl;
        WANTED.put(target, key);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap merged = merge(load(boxUrl), load(faceUrl));
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(WANTED.get(target))) {
                            WANTED.remove(target);
                            if (merged != null) {
                                target.setImageBitmap(merged);
                            }
                        }
                    }
                });
            }
        });
    }

    /** The face inside the frame; the face alone without a frame; null without either. */
    private static Bitmap merge(Bitmap box, Bitmap face) {
        if (box == null) {
            return face;
        }
        int w = box.getWidth();
        int h = box.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (face != null) {
            RectF inner = new RectF(w * FACE_INSET, h * FACE_INSET, w * (1 - FACE_INSET), h * (1 - FACE_INSET));
            Path round = new Path();
            round.addOval(inner, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(round);
            canvas.drawBitmap(face, null, inner, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.restore();
        }
        canvas.drawBitmap(box, 0, 0, null);
        return out;
    }

    /** The picture at an http(s) URL, a "file://" URL or a path; null when it cannot be had. */
    private static Bitmap load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            InputStream in;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() / 100 != 2) {
                    return null;
                }
                in = conn.getInputStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? url.substring("file://".length()) : url);
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
