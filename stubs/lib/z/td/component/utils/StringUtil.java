/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String helpers. */
public final class StringUtil {

    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(?:[xX]([0-9a-fA-F]+)|([0-9]+));");

    private StringUtil() {
    }

    /** URL-encodes the text as UTF-8 (form encoding); null gives "". */
    public static String encodeURL(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns \\uXXXX escapes in the text into the characters they stand for; null gives "". */
    public static String unicodeUTF8(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = UNICODE_ESCAPE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            char c = (char) Integer.parseInt(m.group(1), 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A count as shown in lists: below 1000 unchanged, else in thousands with one decimal ("1.2k"). */
    public static String formatNumber2Kilo(String number) {
        if (number == null || number.trim().isEmpty()) {
            return "0";
        }
        long value;
        try {
            value = Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        if (value < 1000) {
            return number.trim();
        }
        String kilo = String.format(Locale.US, "%.1f", value / 1000d);
        if (kilo.endsWith(".0")) {
            kilo = kilo.substring(0, kilo.length() - 2);
        }
        return kilo + "k";
    }

    /** Replaces HTML character entities (amp, lt, gt, quot, apos, nbsp, numeric) with their characters; null gives "". */
    public static String specialCharReplace(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = NUMERIC_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int code = m.group(1) != null ? Integer.parseInt(m.group(1), 16) : Integer.parseInt(m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(sb);
        return sb.toString()
                .replace("&nbsp;", " ")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }
}
