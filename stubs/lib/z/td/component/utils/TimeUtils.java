/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting for labels. Server times are unix seconds, milliseconds or date strings. */
public final class TimeUtils {

    private static final String OUT_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String[] IN_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeUtils() {
    }

    /** The current time, for "last updated" labels. */
    public static String getUpdateTime() {
        return new SimpleDateFormat(OUT_PATTERN, Locale.getDefault()).format(new Date());
    }

    /** A server time as "yyyy-MM-dd HH:mm"; text that is no time is returned unchanged, null as "". */
    public static String format(String time) {
        Long millis = toMillis(time);
        if (millis == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(OUT_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** A server time relative to now ("just now", "5 min ago", "3 h ago", "2 days ago"), else as format does. */
    public static String formatAgo(String time) {
        Long millis = toMillis(time);
        if (millis == null) {
            return format(time);
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0) {
            return format(time);
        }
        long minutes = diff / 60000L;
        if (minutes < 1) {
            return "just now";
        }
        if (minutes < 60) {
            return minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + " h ago";
        }
        long days = hours / 24;
        if (days < 30) {
            return days == 1 ? "1 day ago" : days + " days ago";
        }
        return format(time);
    }

    /** Unix seconds (up to 10 digits), milliseconds, or one of the date patterns; null if none fits. */
    private static Long toMillis(String time) {
        if (time == null) {
            return null;
        }
        String s = time.trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.matches("\\d+")) {
            long value = Long.parseLong(s);
            return s.length() <= 10 ? value * 1000L : value;
        }
        for (String pattern : IN_PATTERNS) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.getDefault());
                in.setLenient(false);
                return in.parse(s).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
