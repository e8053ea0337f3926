package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * A medal shown beside an author in lists. The rows of this program carry none
 * (getSimpleMedalDatas() gives null), so it holds nothing.
 */
public class MedalResult {
}
