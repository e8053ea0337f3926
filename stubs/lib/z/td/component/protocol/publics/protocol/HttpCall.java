/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.protocol;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;

/**
 * One HTTP request run on a background thread, with the listener's callbacks posted to the main
 * thread: onRequestPre, [onRequestProgress...], success or onErrorResponse, onRequestAfter.
 * After cancel() no further callback is delivered.
 */
final class HttpCall {

    /** Code given to onErrorResponse when the server cannot be reached or the transfer fails. */
    static final int ERROR_NETWORK = -1;
    /** Code given to onErrorResponse when the body is no JSON envelope. */
    static final int ERROR_RESPONSE = -2;
    /** Code given to onErrorResponse when the envelope does not fit the response class. */
    static final int ERROR_PARSE = -3;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ztd-http");
        t.setDaemon(true);
        return t;
    });

    /** Receives the parsed response on the main thread. */
    interface Delivery {
        void deliver(Object response);
    }

    private final String url;
    private final boolean post;
    private final Map<String, String> form;
    private final MultipartBody multipart;
    private final IBaseCall<?> listener;
    private final Delivery delivery;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    HttpCall(String url, boolean post, Map<String, String> form, MultipartBody multipart,
             IBaseCall<?> listener, Delivery delivery) {
        this.url = url;
        this.post = post;
        this.form = form;
        this.multipart = multipart;
        this.listener = listener;
        this.delivery = delivery;
    }

    void start() {
        postMain(listener::onRequestPre);
        EXECUTOR.execute(this::run);
    }

    void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void run() {
        try {
            String body = execute();
            final Object response = parse(body);
            postMain(() -> delivery.deliver(response));
        } catch (Failure f) {
            LogUtil.developerLog("HttpCall", url + " -> " + f.code + " " + f.getMessage());
            postMain(() -> listener.onErrorResponse(f.code, f.getMessage()));
        }
        postMain(listener::onRequestAfter);
    }

    private String execute() throws Failure {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(15000);
            c.setReadTimeout(60000);
            if (post) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                if (multipart != null) {
                    writeMultipart(c);
                } else {
                    byte[] bytes = encodeForm(form).getBytes(StandardCharsets.UTF_8);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    c.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(bytes);
                    }
                }
            }
            int status = c.getResponseCode();
            if (status / 100 != 2) {
                throw new Failure(-status, "HTTP " + status);
            }
            return read(c.getInputStream());
        } catch (IOException e) {
            String detail = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            throw new Failure(ERROR_NETWORK, "Network error: " + detail);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private void writeMultipart(HttpURLConnection c) throws IOException {
        final long total = multipart.contentLength();
        c.setRequestProperty("Content-Type", multipart.contentType());
        c.setFixedLengthStreamingMode(total);
        try (OutputStream counting = new FilterOutputStream(c.getOutputStream()) {
            private long sent;
            private long reported = -1;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                sent += len;
                // about one report per percent
                if (sent == total || sent - reported >= Math.max(1, total / 100)) {
                    reported = sent;
                    final long now = sent;
                    postMain(() -> listener.onRequestProgress(now, total));
                }
            }
        }) {
            multipart.writeTo(counting);
        }
    }

    /** The body as the listener's response class; the envelope's code must be 1. */
    private Object parse(String body) throws Failure {
        JSONObject envelope;
        try {
            envelope = new JSONObject(body);
        } catch (JSONException e) {
            throw new Failure(ERROR_RESPONSE, "Invalid response from server");
        }
        Object codeValue = envelope.opt("code");
        int code;
        try {
            code = codeValue instanceof Number ? ((Number) codeValue).intValue()
                    : Integer.parseInt(String.valueOf(codeValue).trim());
        } catch (NumberFormatException e) {
            throw new Failure(ERROR_RESPONSE, "Invalid response from server");
        }
        if (code != 1) {
            String msg = envelope.optString("msg");
            throw new Failure(code, msg.isEmpty() ? envelope.optString("desc") : msg);
        }
        Class<?> clazz = listener.getResponseClazz();
        if (clazz == null || clazz == JSONObject.class) {
            return envelope;
        }
        try {
            return JsonUtil.parseObject(body, clazz);
        } catch (RuntimeException e) {
            throw new Failure(ERROR_PARSE, "Unexpected response: " + e.getMessage());
        }
    }

    private void postMain(final Runnable callback) {
        main.post(() -> {
            if (!canceled) {
                callback.run();
            }
        });
    }

    private static String encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** A failed request: the code and message for onErrorResponse. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }
}
