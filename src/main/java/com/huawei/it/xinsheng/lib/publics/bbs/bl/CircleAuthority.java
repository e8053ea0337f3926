package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.List;

/**
 * A permission in a circle, named by the popedom type the server sends. The user holds it when
 * the circle's popedom list has an entry of that type.
 */
public enum CircleAuthority {
    GROUP_BBS_POST("group_bbs_post"),
    GROUP_BBS_HIDE("group_bbs_hide"),
    ALLOW_UPLOAD_ATTACH("allow_upload_attach"),
    GROUP_SHARE("group_share"),
    GROUP_BBS_CONCEAL("group_bbs_conceal"),
    CREATE_ALBUM("create_album"),
    PHOTO_UPLOAD("photo_upload"),
    ALLOW_UPLOAD_MICRO_VIDEO("allow_upload_micro_video");

    private final String type;

    CircleAuthority(String type) {
        this.type = type;
    }

    /** True when popedoms holds this permission. */
    public boolean isAllowable(List<CirclePopedomsResult> popedoms) {
        if (popedoms == null) {
            return false;
        }
        for (CirclePopedomsResult popedom : popedoms) {
            if (popedom != null && type.equals(popedom.getType())) {
                return true;
            }
        }
        return false;
    }

    /** True when the permissions cached for circle gid (CircleCache) hold this one. */
    public boolean isAllowable(String gid) {
        return isAllowable(CircleCache.get(gid));
    }

    /** May the user post in a circle with these permissions. */
    public static boolean canPost(List<CirclePopedomsResult> popedoms) {
        return GROUP_BBS_POST.isAllowable(popedoms);
    }

    /** May the user upload short videos in circle gid. */
    public static boolean allowUploadMicroVideo(String gid) {
        return ALLOW_UPLOAD_MICRO_VIDEO.isAllowable(gid);
    }
}
