package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

/**
 * A forum class (type) offered when posting. Companion.getNullType() is the "no class" entry put
 * in front of the classes of a forum that does not require one; its id is "0", the value the
 * server takes for "no class".
 */
public class BbsTypeBean {

    public static final Companion Companion = new Companion();

    private final IdNameBean value;

    public BbsTypeBean(IdNameBean value) {
        this.value = value;
    }

    /** The class as id and name; a new bean on every call, as callers put it into their lists. */
    public IdNameBean getValue() {
        return new IdNameBean(value.id, value.name);
    }

    public static final class Companion {
        private Companion() {
        }

        public BbsTypeBean getNullType() {
            return new BbsTypeBean(new IdNameBean("0", ResourceUtil.getString(R.string.xs_bbs_type_none)));
        }
    }
}
