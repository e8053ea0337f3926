/*
 * Holds every view of a topic row and fills them from the item in bind. The constructor inflates
 * the layout and looks up each view once. bind then lets the item fill each part through its zset*
 * calls and shows or hides that part by the returned flag. ListItemHolder and ListItemHolder2 own
 * one instance each and add their own parts, which is why the thumbnail fields and the content
 * frame are package-visible. Because bind resets the author line to visible, hideHead must be
 * called after bind to take effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * The views of a topic row (layout xs_list_item) and their filling from an IListItemBaseable;
 * shared by ListItemHolder and ListItemHolder2.
 */
class ListItemViews {
    final Context context;
    final View root;
    final FrameLayout content;
    final ImageView img;
    final View imgBox;
    final ImageView imgBadge;
    final TextView imgText;
    private final View head;
    private final ImageView face;
    private final TextView author;
    private final ImageView authorFlag;
    private final TextView time;
    private final ImageView superscript;
    private final TextView title;
    private final View arrow;
    private final TextView info;
    private final SimpleInfoHodler infos;
    private final View line;

    ListItemViews(Context context) {
        this.context = context;
        // A throwaway FrameLayout is passed as the parent with attachToRoot false. The layout's
        // root attributes then get FrameLayout layout params, while the row stays unattached for
        // its holder to place.
        root = LayoutInflater.from(context).inflate(R.layout.xs_list_item, new FrameLayout(context), false);
        head = root.findViewById(R.id.xs_list_item_head);
        face = root.findViewById(R.id.xs_list_item_face);
        author = root.findViewById(R.id.xs_list_item_author);
        authorFlag = root.findViewById(R.id.xs_list_item_author_flag);
        time = root.findViewById(R.id.xs_list_item_time);
        superscript = root.findViewById(R.id.xs_list_item_superscript);
        title = root.findViewById(R.id.xs_list_item_title);
        arrow = root.findViewById(R.id.xs_list_item_arrow);
        info = root.findViewById(R.id.xs_list_item_info);
        imgBox = root.findViewById(R.id.xs_list_item_img_box);
        img = root.findViewById(R.id.xs_list_item_img);
        imgBadge = root.findViewById(R.id.xs_list_item_img_badge);
        imgText = root.findViewById(R.id.xs_list_item_img_text);
        content = root.findViewById(R.id.xs_list_item_content);
        line = root.findViewById(R.id.xs_list_item_line);
        infos = new SimpleInfoHodler(context);
        // The counters come from their own SimpleInfoHodler, attached here to the row's counters
        // frame and fed in bind.
        infos.addSelf2View((FrameLayout) root.findViewById(R.id.xs_list_item_infos));
    }

    /** Fills the common parts of the row. */
    void bind(IListItemBaseable data) {
        if (!data.zsetRootViewStyle(context, data, root)) {
            root.setBackgroundColor(ContextCompat.getColor(context,
                    ModeInfo.isDay() ? R.color.xs_list_item_bg : R.color.xs_list_item_bg_night));
        }
        // The author line is reset on each bind, since a recycled row may still have it hidden by
        // hideHead.
        head.setVisibility(View.VISIBLE);
        String faceUrl = data.zgetFaceurl();
        show(face, !TextUtils.isEmpty(faceUrl));
        if (!TextUtils.isEmpty(faceUrl)) {
            ImageEngine.get().displayImage(context, face, faceUrl, R.drawable.xs_list_face_default, R.drawable.xs_list_face_default);
        }
        // The flag is hidden first, so it shows only if zsetAuthorName makes it visible.
        authorFlag.setVisibility(View.GONE);
        show(author, data.zsetAuthorName(context, author, authorFlag));
        String when = data.zgetTime();
        time.setText(when);
        show(time, !TextUtils.isEmpty(when));
        show(superscript, data.zsetSuperscriptData(context, data, superscript));
        show(title, data.zsetTitleStr(context, title));
        show(arrow, data.isShowArrow());
        show(info, data.zgetInfo(context, info));
        infos.setData(data.getSimpleInfoDatas());
        show(line, !data.isCloseLine());
    }

    /** Hides the author line (for rows that have none). */
    void hideHead() {
        head.setVisibility(View.GONE);
    }

    /**
     * GONE, not INVISIBLE, is used so that hidden parts take no space in the row.
     */
    static void show(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
