package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

/**
 * Opens a page of the app given by URL (called as XsPage.Companion.skip(context, url)).
 */
public final class XsPage {

    public static final Companion Companion = new Companion();

    private XsPage() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * A topic detail URL (m=Group&amp;a=detail&amp;tid=..) opens the topic detail; any other URL opens
         * in the web screen. An empty URL opens nothing.
         */
        public void skip(Context context, String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String tid = uri.isHierarchical() ? uri.getQueryParameter("tid") : null;
            if (!TextUtils.isEmpty(tid) && "detail".equalsIgnoreCase(uri.getQueryParameter("a"))) {
                NewCardDetailActivity.skip(context, tid, NewCardDetailActivity.TYPE_CIRCLE);
                return;
            }
            ShowWebActivity.start(context, url);
        }
    }
}
