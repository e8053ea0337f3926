package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

/**
 * Where a topic lives: in the forum (a circle topic synced to the forum) or only in its circle.
 */
public enum ThreadSource {
    FORUM("forum"),
    GROUP("group");

    public final String value;

    ThreadSource(String value) {
        this.value = value;
    }

    /** From a topic's sync_forum flag: "1" means it is also in the forum. */
    public static ThreadSource parse(String syncForum) {
        return "1".equals(syncForum) ? FORUM : GROUP;
    }
}
