package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * The "result" of Group/groupInfos: a circle as the current user sees it (join state in info,
 * permissions, and its tabs in plug). The JSON keys are the field names.
 */
public class CircleInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String name = "";
    private String description = "";
    private String logo = "";
    private String logoBig = "";
    private String logoSmall = "";
    private CircleInfo info = new CircleInfo();
    private List<CirclePopedomsResult> popedoms = new ArrayList<>();
    private AllowPostInfo allowPostInfo;
    private List<CirclePlugInfo> plug = new ArrayList<>();

    /** The join state and kind of the circle. */
    public CircleInfo getInfo() {
        if (info == null) {
            info = new CircleInfo();
        }
        return info;
    }

    /** The current user's permissions in the circle (empty unless a member). */
    public List<CirclePopedomsResult> getPopedoms() {
        if (popedoms == null) {
            popedoms = new ArrayList<>();
        }
        return popedoms;
    }

    public void setPopedoms(List<CirclePopedomsResult> popedoms) {
        this.popedoms = popedoms == null ? new ArrayList<CirclePopedomsResult>() : popedoms;
    }

    /** The nickname the user posts under and the posting permissions; null when posting is not open. */
    public AllowPostInfo getAllowPostInfo() {
        return allowPostInfo;
    }

    /** The circle's tabs, in order. */
    public List<CirclePlugInfo> getPlug() {
        if (plug == null) {
            plug = new ArrayList<>();
        }
        return plug;
    }

    /** Envelope of Group/groupInfos, with shortcuts to what the circle home shows. */
    public static class CircleInfoWarpperBean extends BaseBean {

        private static final long serialVersionUID = 1L;

        private CircleInfoBean result = new CircleInfoBean();

        public CircleInfoBean getResult() {
            if (result == null) {
                result = new CircleInfoBean();
            }
            return result;
        }

        public String getName() {
            return text(getResult().name);
        }

        public String getDescription() {
            return text(getResult().description);
        }

        /** The small logo, falling back to the plain one. */
        public String getLogeSmall() {
            return text(getResult().logoSmall).isEmpty() ? text(getResult().logo) : getResult().logoSmall;
        }

        /** The big logo, falling back to the plain one. */
        public String getLogeBig() {
            return text(getResult().logoBig).isEmpty() ? text(getResult().logo) : getResult().logoBig;
        }

        /** "1" joined, "2" waiting for approval, "0" not joined. */
        public String isAttention() {
            return text(getResult().getInfo().isAttention);
        }

        public void setIsAttention(String status) {
            getResult().getInfo().updateAttention(status);
        }

        public boolean isJoinCircle() {
            return getResult().getInfo().isJoinCircle();
        }

        /** True when joining needs an administrator's approval. */
        public boolean isNeedExamine() {
            return "1".equals(getResult().getInfo().needExamine);
        }

        /** Not a member (never joined, or the request still waits for approval). */
        public boolean isNotJoinCircle() {
            return !isJoinCircle();
        }

        /** True when the user joined the circle under another nickname. */
        public boolean isOtherMaskNameJoin() {
            return "1".equals(getResult().getInfo().isOtherMaskNameJoin);
        }

        public boolean isSpecialCircle() {
            return getResult().getInfo().isSpecialCircle();
        }

        /** True when members post under their real names. */
        public boolean isTrueName() {
            return "1".equals(getResult().getInfo().isTrueName);
        }

        public ArrayList<CirclePopedomsResult> getListPopedom() {
            return new ArrayList<>(getResult().getPopedoms());
        }

        /** The tab at position, or null when there is none. */
        public CirclePlugInfo getPlugInfo(int position) {
            List<CirclePlugInfo> plugs = getResult().getPlug();
            return position >= 0 && position < plugs.size() ? plugs.get(position) : null;
        }
    }

    /** Join state and kind of the circle ("info" of Group/groupInfos). */
    public static class CircleInfo extends BaseBean {

        private static final long serialVersionUID = 1L;

        private String isAttention = "0";
        private String needExamine = "0";
        private String isSpecial = "0";
        private String isTrueName = "0";
        private String isOtherMaskNameJoin = "0";

        public boolean isJoinCircle() {
            return "1".equals(isAttention);
        }

        /** A special circle has a home tab (group_index). */
        public boolean isSpecialCircle() {
            return "1".equals(isSpecial);
        }

        /** Takes the join status the server answered ("1" joined, "2" pending, "0" not joined). */
        public void updateAttention(String status) {
            isAttention = status;
        }
    }

    /** One tab of the circle: tpl group_bbs (category "0" the forum, else a theme), group_index, group_file or group_photo. */
    public static class CirclePlugInfo extends BaseBean {

        private static final long serialVersionUID = 1L;

        private String id = "";
        private String tpl = "";
        private String name = "";
        private String category = "";
        private String isDefaultItem = "0";

        public String getId() {
            return text(id);
        }

        public String getTpl() {
            return text(tpl);
        }

        public String getName() {
            return text(name);
        }

        public String getCategory() {
            return text(category);
        }

        /** "1" for the tab that opens first. */
        public String getIsDefaultItem() {
            return isDefaultItem;
        }
    }

    /**
     * Present when the user may post in the circle (the composer reads its nickname and
     * permissions through its own bean).
     */
    public static class AllowPostInfo extends BaseBean {

        private static final long serialVersionUID = 1L;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
