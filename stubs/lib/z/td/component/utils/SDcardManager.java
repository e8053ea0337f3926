/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import android.os.Environment;

/** External storage state. */
public final class SDcardManager {

    private SDcardManager() {
    }

    /** True when external storage is mounted read-write. */
    public static boolean checkSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
