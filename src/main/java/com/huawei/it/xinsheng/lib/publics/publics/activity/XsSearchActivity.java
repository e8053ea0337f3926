/*
 * Shows a placeholder search screen that echoes the type extra in centred text. It also provides
 * the message helper that the sibling placeholder screens in this package reuse for their content.
 * The base onCreate calls getContentLayoutView for the view, then initActionBarView, where the
 * title is set after the base has coloured the bar; setTitle reaches the bar text through the
 * base's onTitleChanged.
 */
package com.huawei.it.xinsheng.lib.publics.publics.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * Stands in for the app's search: shows the scope it was opened for (extra "type").
 */
public class XsSearchActivity extends AppBaseActivity {

    public static final String EXTRA_TYPE = "type";

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        // If the extra is absent, the empty default is shown in the format's slot.
        String type = (String) getBundleValues(EXTRA_TYPE, "");
        return message(this, getString(R.string.xs_search_text, type));
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_search_title);
    }

    /** A centred text filling the screen. */
    static TextView message(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText(text);
        return view;
    }
}
