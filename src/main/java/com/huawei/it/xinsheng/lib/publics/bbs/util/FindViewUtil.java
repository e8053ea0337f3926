/*
 * Casts a findViewById result to the type inferred from the caller's variable, so a mismatch
 * throws ClassCastException at the call site.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.view.View;

/**
 * findViewById typed by the caller's variable.
 */
public final class FindViewUtil {

    private FindViewUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int id) {
        return (T) root.findViewById(id);
    }
}
