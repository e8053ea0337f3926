package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One subject of a vote: its title, the kind of options (1 text, 2 picture, 3 audio), whether
 * several options may be chosen (multiple 1) and the options. Sent as JSON in "vote_data".
 */
public class VoteSubjectBean {

    private String title;
    private int type = 1;
    private int multiple;
    private ArrayList<VoteItemBean> options = new ArrayList<>();

    public VoteSubjectBean() {
    }

    public VoteSubjectBean(String title, int type, boolean multiple, List<VoteItemBean> options) {
        this.title = title;
        this.type = type;
        this.multiple = multiple ? 1 : 0;
        this.options = new ArrayList<>(options);
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isMultiple() {
        return multiple == 1;
    }

    public List<VoteItemBean> getOptions() {
        return options;
    }

    /** The pictures of the options, to upload before the vote is sent. */
    public Collection<PhotoBean> voteImages() {
        List<PhotoBean> list = new ArrayList<>();
        for (VoteItemBean item : options) {
            if (item.getImgUrl() != null && !item.getImgUrl().isEmpty()) {
                list.add(new PhotoBean(item.getImgUrl()));
            }
        }
        return list;
    }

    /** The audio files of the options, to upload before the vote is sent. */
    public Collection<String> audioPaths() {
        List<String> list = new ArrayList<>();
        for (VoteItemBean item : options) {
            if (item.getAudioPath() != null && !item.getAudioPath().isEmpty()) {
                list.add(item.getAudioPath());
            }
        }
        return list;
    }
}
