/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import android.util.Log;

/** Log shortcuts over android.util.Log. */
public final class LogUtil {

    private static final String TAG = "ztd";

    private LogUtil() {
    }

    public static void $_sys(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void $_sys(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void developerLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
