package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * Lenient number parsing for values that come from the server as strings.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    /** The int in s, or 0 when s is null or not a number. */
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /** The int in s, or defaultValue when s is null or not a number. */
    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
