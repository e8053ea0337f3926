/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Holds the application context and runs delayed work on the main thread. */
public final class ContextManager {

    private static Context sContext;

    private ContextManager() {
    }

    /** Remembers the application context of the given context. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** The running application found through ActivityThread, or else the context given to init. */
    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Context app = (Context) activityThread.getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException e) {
            // falls back to the context given to init
        }
        return sContext;
    }

    /** Runs the task on the main thread after the delay (milliseconds). */
    public static void doSomeDelayedTime(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
