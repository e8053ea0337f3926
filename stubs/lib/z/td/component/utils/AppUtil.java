/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import android.content.Context;

/** App-level helpers. */
public final class AppUtil {

    private AppUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }
}
