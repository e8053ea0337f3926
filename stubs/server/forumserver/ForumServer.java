// A small working replacement of the forum web server, for local runs and tests.
package forumserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves /mobile/index.php?m=&lt;module&gt;&amp;a=&lt;action&gt;&amp;... (GET or POST) from a fresh in-memory copy of
 * seed.json, /img/&lt;name&gt;.png from the class path and /file/&lt;attachId&gt;/&lt;name&gt; from stored files.
 */
public final class ForumServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final ForumStore store;
    private final String baseUrl;

    private ForumServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = new ForumStore(baseUrl);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh data. */
    public static ForumServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "forum-server");
                t.setDaemon(true);
                return t;
            });
            ForumServer server = new ForumServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server on the port given as the first argument (default 8080) until killed. */
    public static void main(String[] args) throws InterruptedException {
        ForumServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Forum server at " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/mobile/index.php")) {
                Map<String, String> params = new LinkedHashMap<>();
                Map<String, ForumStore.Upload> files = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                readBody(ex, params, files);
                ForumStore.Req req = new ForumStore.Req(params, files);
                String m = req.first("m", "mod", "module", "c");
                String a = req.first("a", "act", "action");
                byte[] body = store.call(m, a, req).toString().getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            } else if (path.matches("/img/[A-Za-z0-9_-]+\\.png")) {
                try (InputStream in = ForumServer.class.getResourceAsStream("/forumserver" + path)) {
                    if (in == null) {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "image/png", in.readAllBytes());
                    }
                }
            } else if (path.startsWith("/file/")) {
                String[] parts = path.split("/");
                ForumStore.Upload file = parts.length > 2 ? store.download(parts[2]) : null;
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(file), file.data());
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(ForumStore.Upload file) {
        String name = file.name().toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return file.type() == null || file.type().isEmpty() ? "application/octet-stream" : file.type();
    }

    /** Adds the url-encoded pairs of a query or form body; names are decoded and trimmed. */
    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = ForumStore.decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
            String value = eq < 0 ? "" : ForumStore.decode(pair.substring(eq + 1));
            if (!key.isEmpty()) {
                params.put(key, value);
            }
        }
    }

    /** Adds the parameters (and files) of a url-encoded or multipart body. */
    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, ForumStore.Upload> files)
            throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && b.find()) {
            parseMultipart(body, b.group(1), params, files);
        } else if (type.isEmpty() || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8).trim(), params);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, ForumStore.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, gap, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = header(head, "name");
            String fileName = header(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    String base = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                    files.put(name.trim(), new ForumStore.Upload(base, ct.find() ? ct.group(1).trim() : "", data));
                } else {
                    params.put(name.trim(), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** A quoted attribute (name, filename) of the part's Content-Disposition header. */
    private static String header(String head, String attr) {
        Matcher m = Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
