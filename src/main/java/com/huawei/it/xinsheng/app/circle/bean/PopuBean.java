/*
 * Read interface for popup data: a switch value, a file category list and a forum theme list.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;

import java.util.List;

public interface PopuBean {
    public int getSwitchOne();

    public List<CircleFileBean.CircleFileCateBean> getFileData();

    public List<ForumItemWapperBean.circleForumItemThemeBean> getForumData();
}
