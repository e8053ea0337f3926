package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;

/**
 * A topic the user has read, as kept in the reading history.
 */
public class PersonalResult {
    private String tid = "";
    private String title = "";

    /** The history entry of a topic row. */
    public static PersonalResult create(ForumItemWapperBean.CircleForumItemBean item) {
        PersonalResult r = new PersonalResult();
        r.tid = item.tid == null ? "" : item.tid;
        r.title = item.title == null ? "" : item.title;
        return r;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }
}
