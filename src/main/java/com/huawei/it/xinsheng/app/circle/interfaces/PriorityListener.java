/*
 * A single callback that hands implementers a Bundle for an activity UI update.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

import android.os.Bundle;

public interface PriorityListener {
    void updateActivityUI(Bundle bundle);
}
