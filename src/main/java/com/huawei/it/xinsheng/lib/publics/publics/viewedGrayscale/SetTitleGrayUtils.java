package com.huawei.it.xinsheng.lib.publics.publics.viewedGrayscale;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;

/**
 * Tells whether a topic row was read already, so its title can be shown in grey.
 */
public class SetTitleGrayUtils {

    /** True when the reading history (forum or circle, by the topic's sync_forum) holds its tid. */
    public boolean isBrowserForum(ForumItemWapperBean.CircleForumItemBean item) {
        HistoryType type = ThreadSource.parse(item.sync_forum) == ThreadSource.FORUM
                ? HistoryType.FORUM : HistoryType.CIRCLE;
        return type.isBrowser(item.tid);
    }
}
