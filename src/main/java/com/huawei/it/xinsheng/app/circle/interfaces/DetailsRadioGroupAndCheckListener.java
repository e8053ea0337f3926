/*
 * Three callbacks, each keyed by a module id and a TypeBean, for a radio-group choice, an
 * edit-text change and a check change; only the check one carries the new state.
 */
package com.huawei.it.xinsheng.app.circle.interfaces;

import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;

/**活动详细页面RaioGroup和编辑框监听器
 */
public interface DetailsRadioGroupAndCheckListener {
    void radioGroupListener(String moduleId ,ActivityDetailsResult.TypeBean typeBean);
    void editTextListener(String moduleId ,ActivityDetailsResult.TypeBean typeBean);
    void checkListener(String moduleId ,ActivityDetailsResult.TypeBean typeBean,boolean isChecked);
}
