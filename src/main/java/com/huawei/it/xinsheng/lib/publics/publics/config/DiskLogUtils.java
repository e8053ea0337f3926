/*
 * Sends a Throwable to the Android error log and appends a timestamp line plus its stack trace to
 * xs_error.log; the method is synchronized on the class, so concurrent entries don't interleave.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import z.td.component.manager.ContextManager;

/**
 * Appends errors to a log file in the app's files folder (xs_error.log).
 */
public final class DiskLogUtils {

    private DiskLogUtils() {
    }

    public static synchronized void write(Throwable t) {
        Log.e("DiskLogUtils", "logged error", t);
        File file = new File(ContextManager.getContext().getFilesDir(), "xs_error.log");
        // Append mode keeps earlier entries, and try-with-resources closes the writer even if
        // printing throws; a failed write is only logged, never rethrown to the caller.
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new Date());
            t.printStackTrace(out);
        } catch (IOException e) {
            Log.e("DiskLogUtils", "cannot write " + file, e);
        }
    }
}
