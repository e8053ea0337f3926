/*
 * Holds one forum section of a circle, shaped like the JSON sample below: an id, a name, a tClass
 * list of id/name entries and a subclass_required flag read through isSubclassRequired.
 */
package com.huawei.it.xinsheng.app.circle.bean

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean

import z.td.component.bean.base.BaseBean

/**
 * 圈子 Bean 子分类
 */
class CircleForumBean: BaseBean() {
    /**
    {
    "id": "21",
    "name": "版块TEST",
    "subclass_required": 1,
    "tClass": [
    {
    "id": "11",
    "name": "12(无权限)"
    }
    ]
    }
     */

    var id : String ?= null
    var name : String ?= null
    var subclass_required : Int ?= 1
    /**
     * True only when subclass_required is exactly 1; a new bean starts at 1 and reports true,
     * while null or any other number gives false.
     */
    val isSubclassRequired : Boolean
        get() {
            return 1 == subclass_required
        }
    var tClass :List<IdNameBean> ?= null

}
