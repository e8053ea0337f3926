package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.holder.CircleListItemHolder;

import z.td.component.bean.base.BaseBean;

/**
 * A circle row of the circle hall (an entry of result of Group/groupList). joinType is the
 * current user's state in the circle: "0" not joined, "1" joined, "2" waiting for approval.
 */
public class CircleListItemBean extends BaseBean implements CircleListItemHolder.ICircleListItemable {
    private static final long serialVersionUID = 1L;

    public String gid;
    public String name;
    public String logo;
    public String description;
    /** Member count, as a number in a string. */
    public String members;
    public String topicNum;
    public String joinType;
    /** 1 shows the join button at the right of the row. */
    public int rightViewType;
    private transient int position;
    private transient int count;

    /** Records where this row is in a list of count rows. */
    public void setPosition7Count(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public boolean isJoinCircle() {
        return "1".equals(joinType);
    }

    public boolean isNeedExamine() {
        return "2".equals(joinType);
    }

    public boolean isNotJoinCircle() {
        return !isJoinCircle() && !isNeedExamine();
    }

    @Override
    public String zgetLogo() {
        return logo;
    }

    @Override
    public String zgetName() {
        return name;
    }

    @Override
    public String zgetMembers() {
        return members;
    }

    @Override
    public String zgetTopicNum() {
        return topicNum;
    }

    @Override
    public String zgetDescription() {
        return description;
    }

    @Override
    public boolean zisShowJoinButton() {
        return rightViewType == 1;
    }

    @Override
    public boolean zisLastItem() {
        return position == count - 1;
    }
}
