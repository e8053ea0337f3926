/*
 * Mutable holder behind PopuBean. The setters store a file category list, a forum theme list and
 * an int switch value, and the getters return those same references. The lists stay null and
 * switchOne stays 0 until they are set.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;

import java.util.List;

public class CirclePopuBean implements PopuBean{
    private List<CircleFileBean.CircleFileCateBean> fileBean;
    private List<ForumItemWapperBean.circleForumItemThemeBean> forumBean;
    private int switchOne;

    public void setFileData(List<CircleFileBean.CircleFileCateBean> fileBean){
        this.fileBean = fileBean;
    }
    /**
     * Stores the caller's list reference rather than a copy.
     */
    public void setForumBean(List<ForumItemWapperBean.circleForumItemThemeBean> ForumData){
        this.forumBean = ForumData;
    }

    public void setSwitchOne(int switchOne){
        this.switchOne = switchOne;
    }


    @Override
    public int getSwitchOne() {
        return switchOne;
    }

    @Override
    public List<CircleFileBean.CircleFileCateBean> getFileData() {
        return fileBean;
    }

    @Override
    public List<ForumItemWapperBean.circleForumItemThemeBean> getForumData() {
        return forumBean;
    }
}
