/*
 * Holds one saved draft as a plain Serializable record, written and read through getters and
 * setters. None of the setters checks its value except setAttachPaths, which replaces null with an
 * empty list. String fields other than type start as null, so a draft that was never filled
 * returns null from most getters. id starts at 0 as an int field.
 */
package com.huawei.it.xinsheng.lib.publics.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved draft of a post or reply: where it goes, what it says, how it is sent and the local
 * paths of its attachments. id is 0 until DraftAdapter stores it.
 */
public class DraftResult implements Serializable {
    /**
     * Java serialization compares this value when it reads a draft back. It stays at 1, so
     * compatible field changes still read old data, while incompatible changes, such as changing a
     * field's type, make reading fail.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String uid;
    /** Post type (ttype of the editor): 0 post, 1 reply, 3 answer, 5 vote, 6 debate, 7 event, 12 video. */
    private String type = "";
    private String markType;
    private String cTime;
    private String gid;
    private String tid;
    /** Circle section (id and name) and its type. */
    private String fid;
    private String boardName;
    private String tclass;
    private String tclassName;
    /** Forum the post is also published to. */
    private String forumId;
    private String forumTclass;
    private String forumName;
    private String forumClassName;
    private String title;
    private String content;
    /** Extra data of the post type, as JSON. */
    private String ext;
    private String ext2;
    private String hide;
    private String share;
    private String conceal;
    private String maskId;
    private String maskName;
    /**
     * The list starts empty, and setAttachPaths turns null into a new empty list, so the field is
     * never null and callers can iterate over it without a null check.
     */
    private ArrayList<String> attachPaths = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumTclass() {
        return forumTclass;
    }

    public void setForumTclass(String forumTclass) {
        this.forumTclass = forumTclass;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumClassName() {
        return forumClassName;
    }

    public void setForumClassName(String forumClassName) {
        this.forumClassName = forumClassName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getConceal() {
        return conceal;
    }

    public void setConceal(String conceal) {
        this.conceal = conceal;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    /** Local paths of the attachments. */
    public ArrayList<String> getAttachPaths() {
        // This returns the list the draft holds, not a copy, so adding or removing paths through
        // it changes this draft directly.
        return attachPaths;
    }

    public void setAttachPaths(ArrayList<String> attachPaths) {
        // A non-null list is stored as given, so later changes the caller makes to it also show in
        // this draft. For example, after setAttachPaths(null), getAttachPaths().size() is 0.
        this.attachPaths = attachPaths == null ? new ArrayList<String>() : attachPaths;
    }
}
