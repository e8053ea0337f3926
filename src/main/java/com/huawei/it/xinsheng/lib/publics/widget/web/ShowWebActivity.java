/*
 * Shows one web page inside the app: start puts the address into the intent, initViewData loads
 * it, and the WebChromeClient replaces the first title with the page's own title.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * A web page screen: loads the "url" extra in a WebView (links open in it too) and shows the
 * page title in the action bar. Back goes back in the page history first.
 */
public class ShowWebActivity extends AppBaseActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links that are followed load in this WebView rather than
        // outside the app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        return webView;
    }

    @Override
    protected void initViewData() {
        String url = getBundleValues("url", "");
        // The address serves as the title until onReceivedTitle sets the page's own.
        setTitle(url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
