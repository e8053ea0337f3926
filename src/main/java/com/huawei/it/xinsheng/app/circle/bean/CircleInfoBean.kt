/*
 * Groups the parts of a circle's info response as laid out in the JSON sample below: global, info,
 * categorys, popedoms and allowPostInfo, each in its own bean type and null until set.
 */
package com.huawei.it.xinsheng.app.circle.bean

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult

import z.td.component.bean.base.BaseBean

class CircleInfoBean: BaseBean() {
    /**
     * {
     *     "global": {},
     *     "info": {},
     *     "categorys": [],
     *     "popedoms": [],
     *     "allowPostInfo": {}
     * }
    * */

    var global : CircleGlobalInfoBean ?= null
    var info : CircleSyncInfoBean ?= null
    var categorys :List<CircleCategoryBean> ?= null
    var popedoms: List<CirclePopedomsResult> ?= null
    var allowPostInfo: CircleAllowPostInfoBean ?= null

}
