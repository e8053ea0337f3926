package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import java.util.List;

/**
 * The data of a topic row (ListItemHolder, ListItemHolder2). The zset* methods fill the view they
 * are given and return true when it is to be shown; false hides it.
 */
public interface IListItemBaseable {

    /** Sets the badge before the title (top, essence, ...). */
    boolean zsetSuperscriptData(Context context, IListItemBaseable data, ImageView superscript);

    /** Styles the whole row; false keeps the default look. */
    boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView);

    /** The author's picture, or empty for none. */
    String zgetFaceurl();

    /** Sets the author name (and its flag icon, if any). */
    boolean zsetAuthorName(Context context, TextView name, ImageView flag);

    /** The time shown at the right of the author, or empty. */
    String zgetTime();

    boolean zsetTitleStr(Context context, TextView title);

    /** Sets the line under the title (e.g. the category). */
    boolean zgetInfo(Context context, TextView info);

    /** The link the topic was taken from, or null. */
    String zgetFromurl();

    /** True when the row draws no bottom line (a separate line row stands between rows). */
    boolean isCloseLine();

    /** The counters under the row: icon and value pairs, or null for none. */
    List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas();

    /** Medals of the author, or null for none. */
    List<MedalResult> getSimpleMedalDatas();

    /** True to show an arrow at the end of the title. */
    boolean isShowArrow();
}
