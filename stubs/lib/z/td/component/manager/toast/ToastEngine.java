/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.manager.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import z.td.component.manager.ContextManager;

/** Short toasts from any thread, shown on the main thread with the application context. */
public final class ToastEngine {

    private ToastEngine() {
    }

    /** Shows the string resource. */
    public static void $(int resId) {
        $(ContextManager.getContext().getString(resId));
    }

    /** Shows the text; empty text shows nothing. */
    public static void $(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextManager.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
