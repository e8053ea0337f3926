/*
 * Assembles forum URLs from the stored server address, with trailing slashes removed and a local
 * default when unset. The PHP entry point adds the URL-encoded module, action and parameters, then
 * appends the signed-in user's id. Settings are read on every call, so a changed server address
 * applies at once.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the forum server's URLs from the "server_url" setting.
 */
public final class UrlManager {

    private UrlManager() {
    }

    /**
     * &lt;server&gt;/mobile/index.php?m=module&amp;a=action&amp;k1=v1&amp;... from alternating names and
     * values, plus uid when a user is signed in.
     */
    public static String phpUrlMobile(String module, String action, String... nameValuePairs) {
        StringBuilder url = phpBase(module, action);
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            // With an odd count, the last name gets an empty value, e.g. ("gid","7","page") gives
            // &gid=7&page=.
            String value = i + 1 < nameValuePairs.length ? nameValuePairs[i + 1] : "";
            appendParam(url, nameValuePairs[i], value);
        }
        return appendUid(url);
    }

    /** As above, with the parameters of a map in its iteration order. */
    public static String phpUrlMobile(String module, String action, Map<String, String> params) {
        StringBuilder url = phpBase(module, action);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                appendParam(url, e.getKey(), e.getValue());
            }
        }
        return appendUid(url);
    }

    /** A page of the server's mobile web site: &lt;server&gt;/path. */
    public static String getMAPPUrl(String path) {
        return serverUrl() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static String serverUrl() {
        String url = SettingInfo.prefs().getString("server_url", "http://127.0.0.1:8080");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    private static StringBuilder phpBase(String module, String action) {
        return new StringBuilder(serverUrl()).append("/mobile/index.php?m=").append(encode(module))
                .append("&a=").append(encode(action));
    }

    private static void appendParam(StringBuilder url, String name, String value) {
        url.append('&').append(encode(name)).append('=').append(encode(value));
    }

    private static String appendUid(StringBuilder url) {
        String uid = UserInfo.getUserIdText();
        // Visitors have an empty id, so no uid parameter is added for them.
        if (!uid.isEmpty()) {
            appendParam(url, "uid", uid);
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            // Spaces become + and reserved characters become %XX; null becomes empty. Java
            // requires UTF-8 support, so the catch is not reached in practice.
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
