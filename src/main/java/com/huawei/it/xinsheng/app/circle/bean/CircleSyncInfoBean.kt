/*
 * Carries the sync part of a circle's info as in the JSON sample: a fid, two integer sync flags
 * starting at 0, a tClass string and forum sections.
 */
package com.huawei.it.xinsheng.app.circle.bean

import z.td.component.bean.base.BaseBean

class CircleSyncInfoBean: BaseBean() {
    /**
     * {
     * "fid": "112",
     * "isSyncDefault": 1,
     * "isSyncForum": 1,
     * "tClass": "",
     * "forum": []
     * }
    *  */
    var fid : String ?= null
    var isSyncDefault: Int = 0
    var isSyncForum: Int = 0
    var tClass : String ?= null
    var forum : List<CircleForumBean>?= null
}
