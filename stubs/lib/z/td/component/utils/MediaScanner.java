/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import android.media.MediaScannerConnection;

import java.io.File;

import z.td.component.manager.ContextManager;

/** Tells the media store about a new file. */
public final class MediaScanner {

    private MediaScanner() {
    }

    public static void scan(File file) {
        MediaScannerConnection.scanFile(ContextManager.getContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
