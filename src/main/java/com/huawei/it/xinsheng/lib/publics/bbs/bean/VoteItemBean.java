package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One option of a vote subject: its text, and for picture or audio options the local file and the
 * attachment id the file got when it was uploaded.
 */
public class VoteItemBean {

    /** Attachment ids of uploaded files, by local path. */
    private static final Map<String, String> AIDS = new HashMap<>();

    private String name;
    /** Local path of the option's picture. */
    private String imgUrl;
    private String audioPath;
    private String audioName;
    private String aid;

    private VoteItemBean() {
    }

    /** An option; the attachment id is taken from the uploads recorded for its file. */
    public VoteItemBean(String name, String imgUrl, String audioPath, String audioName) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.audioPath = audioPath;
        this.audioName = audioName;
        String file = imgUrl != null ? imgUrl : audioPath;
        this.aid = file == null ? null : AIDS.get(file);
    }

    /** Records the attachment id a local file got on upload. */
    public static void save(String localPath, String aid) {
        AIDS.put(localPath, aid);
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioName() {
        return audioName;
    }
}
