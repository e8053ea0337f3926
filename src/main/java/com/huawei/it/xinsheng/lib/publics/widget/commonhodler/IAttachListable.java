package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;

import java.util.List;

/**
 * The attachment part of a topic row (Attach7ImgListHodler): a description, up to seven
 * pictures, an attachment line and a voice clip, with the author's pictures.
 */
public interface IAttachListable {

    String zgetVoiceUrl();

    String zgetSmallAvatarBoxUrl();

    String zgetBigAvatarBoxUrl();

    boolean isShowFaceIcon();

    String getLogo();

    String getFaceUrl();

    /** Sets the description text; false hides it. */
    boolean zsetDescStr(Context context, TextView desc);

    /** 0: no pictures; otherwise the pictures of zgetImageUrlList() are shown. */
    int zgetShowType();

    /** Picture URLs, or null for none. */
    String[] zgetImageUrlList();

    /** A line about the attachments, or null/empty for none. */
    String zgetAttachInfoText();

    List<ImageBean> zgetAttachImageList();

    boolean isShowArrow();
}
