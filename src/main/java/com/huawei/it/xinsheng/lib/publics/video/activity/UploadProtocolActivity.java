/*
 * Shows the upload terms as padded text in a scroll view, built in code, with the terms title in
 * the action bar.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import z.td.component.utils.ResourceUtil;

/**
 * Shows the terms a user accepts before uploading a video.
 */
public class UploadProtocolActivity extends AppBaseActivity {

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        TextView text = new TextView(this);
        // 16 dp turned into pixels, used on all four sides.
        int pad = ResourceUtil.dip2px(16);
        text.setPadding(pad, pad, pad, pad);
        // TextView.setTextSize with no unit takes scaled pixels, so this is 15 sp.
        text.setTextSize(15);
        text.setText(R.string.xs_upload_protocol_text);
        // Wrapping in a ScrollView lets terms longer than the screen scroll; ScrollView takes
        // exactly one child.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        return scroll;
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.xs_upload_protocol_title);
    }
}
