/*
 * Holds one forum entry's gid, name, member count and logo values in several sizes, built from a
 * JSON object by valueOf. valueOf removes every "&amp;" and "&quot;" sequence from the name before
 * storing it, and reads the other fields as they are. equals and hashCode both compare gid, name,
 * members and the three sized logos. The plain logo field is left out of both, so two results that
 * differ only in logo are equal.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONObject;

/**
 * Every field starts as an empty string rather than null.
 */
public class CircleForumResult {
    /**gid*/
    private String gid="";
    /**名称*/
    private String name="";
    /**大尺寸标识*/
    private String logoBig="";
    /**中尺寸标识*/
    private String logoMiddle="";
    /**小尺寸标识*/
    private String logoSmall="";
    /**标识*/
    private String logo="";
    /**成员数*/
    private String members="";

    public String getGid() {
        return VOUtil.get(gid);
    }
    public void setGid(String gid) {
        this.gid = VOUtil.get(gid);
    }
    public String getName() {
        return VOUtil.get(name);
    }
    public void setName(String name) {
        this.name = VOUtil.get(name);
    }
    public String getLogoMiddle() {
        return VOUtil.get(logoMiddle);
    }
    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = VOUtil.get(logoMiddle);
    }
    public String getLogoBig() {
        return VOUtil.get(logoBig);
    }
    public void setLogoBig(String logoBig) {
        this.logoBig = VOUtil.get(logoBig);
    }

    public String getLogo() {
        return VOUtil.get(logo);
    }
    public void setLogo(String logo) {
        this.logo = VOUtil.get(logo);
    }

    public String getLogoSmall() {
        return  VOUtil.get(logoSmall);
    }
    public void setLogoSmall(String logoSmall) {
        this.logoSmall = VOUtil.get(logoSmall);
    }

    public String getMembers() {
        return VOUtil.get(members);
    }
    public void setMembers(String members) {
        this.members = VOUtil.get(members);
    }

    /**
     * jobject must not be null. Unlike CircleGlobalInfoBean.valueOf there is no null check, so the
     * first optString call would throw NullPointerException. A missing key gives the empty string
     * from optString.
     */
    public static CircleForumResult valueOf(JSONObject jobject) {

        CircleForumResult result = new CircleForumResult();
        String name = jobject.optString("name");
        // Each "&amp;" is removed whole, not turned into "&", so "A&amp;B" becomes "AB". The loop
        // repeats because a removal can join the characters around it into a new "&amp;".
        while (name.contains("&amp;")) {
            // Each pass rebuilds the name one character at a time, copying everything except the
            // matched sequences.
            char[] chars = name.toCharArray();
            name = "";
            for (int i = 0; i < chars.length; i++) {
                // The bound i < length - 4 keeps i + 4 inside the array, and a match that ends on
                // the last character still passes. For example, with length 5 and i = 0, the test
                // is 0 < 1.
                if (i < chars.length - 4
                        && (chars[i] == '&' && chars[i + 1] == 'a'
                        && chars[i + 2] == 'm' && chars[i + 3] == 'p' && chars[i + 4] == ';')) {
                    // Together with the loop's i++, this skips all five characters of the match.
                    i += 4;
                } else {
                    name = name + chars[i];
                }
            }

        }
        // This runs after the "&amp;" pass, so "&&amp;quot;" first becomes "&quot;" and is then
        // removed entirely. Swapping the two passes would leave "&quot;".
        while (name.contains("&quot;")) {
            char[] chars = name.toCharArray();
            name = "";
            for (int i = 0; i < chars.length; i++) {
                // Same bound with six characters: i < length - 5 keeps i + 5 inside the array,
                // e.g. length 6 with i = 0 passes.
                if (i < chars.length - 5
                        && (chars[i] == '&' && chars[i + 1] == 'q'
                        && chars[i + 2] == 'u' && chars[i + 3] == 'o'
                        && chars[i + 4] == 't' && chars[i + 5] == ';')) {
                    // Skipping 5 more characters drops all six characters of "&quot;".
                    i += 5;
                } else {
                    name = name + chars[i];
                }
            }

        }
        // The setters run only after both passes, so the stored name contains neither sequence.
        result.setName(name);
        result.setLogo(jobject.optString("logo"));
        result.setMembers(jobject.optString("members"));
        result.setGid(jobject.optString("gid"));
        result.setLogoBig(jobject.optString("logoBig"));
        result.setLogoSmall(jobject.optString("logoSmall"));
        result.setLogoMiddle(jobject.optString("logoMiddle"));
        return result;
    }
    @Override
    public int hashCode() {
        // Standard prime-31 combination over the six compared fields; a null field contributes 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((gid == null) ? 0 : gid.hashCode());
        result = prime * result + ((logoBig == null) ? 0 : logoBig.hashCode());
        result = prime * result
                + ((logoMiddle == null) ? 0 : logoMiddle.hashCode());
        result = prime * result
                + ((logoSmall == null) ? 0 : logoSmall.hashCode());
        result = prime * result + ((members == null) ? 0 : members.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // The comparison is split across three helpers, each checking two fields and then handing
        // on to the next. The first mismatch returns false, and only all six fields being equal
        // gives true.
        return equalsGidAndLogoBig(obj);
    }
    private boolean equalsGidAndLogoBig(Object obj) {
        CircleForumResult other = (CircleForumResult) obj;
        if (gid == null) {
            if (other.gid != null)
                return false;
        } else if (!gid.equals(other.gid))
            return false;
        if (logoBig == null) {
            if (other.logoBig != null)
                return false;
        } else if (!logoBig.equals(other.logoBig))
            return false;
        return equalsLogoMiddleAndLogoSmall(other);
    }
    private boolean equalsLogoMiddleAndLogoSmall(CircleForumResult other) {

        if (logoMiddle == null) {
            if (other.logoMiddle != null)
                return false;
        } else if (!logoMiddle.equals(other.logoMiddle))
            return false;
        if (logoSmall == null) {
            if (other.logoSmall != null)
                return false;
        } else if (!logoSmall.equals(other.logoSmall))
            return false;
        return equalsMembersAndName(other);
    }
    private boolean equalsMembersAndName(CircleForumResult other) {

        if (members == null) {
            if (other.members != null)
                return false;
        } else if (!members.equals(other.members))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }
    @Override
    public String toString() {
        // logo is left out of the text as well.
        return "CircleForumResult [gid=" + gid + ", name=" + name
                + ", logoBig=" + logoBig + ", logoMiddle=" + logoMiddle
                + ", logoSmall=" + logoSmall + ", members=" + members + "]";
    }





}
