package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

/**
 * Receives the extra key/value strings of an analytics event once the screen knows them.
 */
public interface HwaEventListener {

    void onChangeData(String... expandData);
}
