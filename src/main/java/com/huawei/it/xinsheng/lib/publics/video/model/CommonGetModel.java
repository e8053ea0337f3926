/*
 * getRequest builds the page URL, checks the network, then fetches on a background pool; deliver
 * posts each result to the main thread and hands it to every listener added with
 * addMessageResponse. Both failure paths (no network and IOException) deliver code -400 with a
 * JSON envelope from failure, so listeners always receive a body string. Listeners live in a
 * copy-on-write list, so one added during delivery does not disturb the loop in progress.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import z.td.component.utils.NetUtils;

/**
 * Plain GET requests whose raw body goes to the registered listeners on the main thread.
 */
public class CommonGetModel {

    /**
     * A cached pool gives each concurrent request its own thread; daemon threads do not keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "CommonGetModel");
        t.setDaemon(true);
        return t;
    });
    /**
     * Matches "p=" only right after '?' or '&': "list?p=2" counts as naming its page, while
     * "list?np=2" does not.
     */
    private static final Pattern PAGE_PARAM = Pattern.compile("[?&]p=");

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BussMessageResponse> listeners = new CopyOnWriteArrayList<>();

    public CommonGetModel(Context context) {
        this.context = context;
    }

    public void addMessageResponse(BussMessageResponse listener) {
        listeners.add(listener);
    }

    /**
     * GETs url as page pageNum (p=pageNum is added unless the url already names its page).
     * showLoading is true for a first load or a retry and false for a pull; both fetch the same way.
     */
    public void getRequest(final String tag, String url, int pageNum, boolean showLoading) {
        // With pageNum 3, "a/b" becomes "a/b?p=3" and "a/b?x=1" becomes "a/b?x=1&p=3"; "a/b?p=1"
        // is left as it is.
        final String pageUrl = PAGE_PARAM.matcher(url).find() ? url
                : url + (url.indexOf('?') < 0 ? '?' : '&') + "p=" + pageNum;
        // Even offline the result goes through deliver, so listeners always hear back on the main
        // thread, after this call returns.
        if (!NetUtils.isNetworkConnected(context)) {
            deliver(tag, failure("no network"), -400);
            return;
        }
        EXECUTOR.execute(() -> {
            String body;
            int code;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(pageUrl).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try {
                    code = conn.getResponseCode();
                    // Statuses of 400 and up carry their body on the error stream, which can be
                    // null, hence the empty-string fallback.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : readAll(in);
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                // IOException also covers a malformed URL, which is reported like an unreachable
                // server.
                code = -400;
                body = failure(e.toString());
            }
            deliver(tag, body, code);
        });
    }

    private void deliver(final String tag, final String body, final int code) {
        mainHandler.post(() -> {
            // Each listener gets the same tag, body and code, in registration order.
            for (BussMessageResponse l : listeners) {
                l.onMessageResponse(tag, body, code);
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response names.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The envelope of a request that did not reach the server. */
    private static String failure(String msg) {
        try {
            // The code is the string "-400", matching the int -400 passed beside it; JSONException
            // is checked, so it is rethrown unchecked.
            return new JSONObject().put("code", "-400").put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
