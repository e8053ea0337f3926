package com.huawei.it.xinsheng.lib.publics.video.util;

import java.text.DecimalFormat;

/**
 * Formats amounts for display.
 */
public final class UnitFormatUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private UnitFormatUtils() {
    }

    /** A byte count as text with a binary unit and one decimal at most: 1536 gives "1.5 KB". */
    public static String readableFileSize(long bytes) {
        if (bytes <= 0) {
            return "0 B";
        }
        int group = Math.min((int) (Math.log10(bytes) / Math.log10(1024)), UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, group)) + " " + UNITS[group];
    }
}
