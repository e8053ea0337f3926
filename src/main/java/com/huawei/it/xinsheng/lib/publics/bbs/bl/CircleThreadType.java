package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * The kinds of thread a circle member can start. Each has the post type number the editors
 * store in drafts (card type), the permission (popedom type) that allows it, and its label,
 * which toString returns.
 */
public enum CircleThreadType {
    NORMAL(0, null, R.string.xs_thread_type_normal),
    POLL(5, "group_bbs_vote", R.string.xs_thread_type_poll),
    DEBATE(6, "bbs_add_debate", R.string.xs_thread_type_debate),
    ACTIVITY(7, "bbs_add_activity", R.string.xs_thread_type_activity),
    VIDEO(12, "allow_upload_micro_video", R.string.xs_thread_type_video);

    private final int cardType;
    private final String popedom;
    private final int labelRes;

    CircleThreadType(int cardType, String popedom, int labelRes) {
        this.cardType = cardType;
        this.popedom = popedom;
        this.labelRes = labelRes;
    }

    /** The type of a card type number; NORMAL for an unknown one. */
    public static CircleThreadType valueOf(int cardType) {
        for (CircleThreadType type : values()) {
            if (type.cardType == cardType) {
                return type;
            }
        }
        return NORMAL;
    }

    /** The types these permissions allow, NORMAL (the plain post) always first. */
    public static List<CircleThreadType> getThreadTypes(List<CirclePopedomsResult> popedoms) {
        List<CircleThreadType> types = new ArrayList<>();
        for (CircleThreadType type : values()) {
            if (type.popedom == null || holds(popedoms, type.popedom)) {
                types.add(type);
            }
        }
        return types;
    }

    private static boolean holds(List<CirclePopedomsResult> popedoms, String popedom) {
        if (popedoms != null) {
            for (CirclePopedomsResult p : popedoms) {
                if (p != null && popedom.equals(p.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return ResourceUtil.getString(labelRes);
    }
}
