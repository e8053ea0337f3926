/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import z.td.component.manager.ContextManager;

/** Shortcuts that use the global application context. */
public final class TdZ {

    private TdZ() {
    }

    public static boolean isNetworkConnected() {
        return NetUtils.isNetworkConnected(ContextManager.getContext());
    }
}
