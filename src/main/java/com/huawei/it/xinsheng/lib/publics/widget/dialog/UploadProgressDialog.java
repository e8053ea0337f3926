/*
 * Builds a fixed wait dialog in code: a horizontal row holding a spinner and a wait text, with no
 * title bar.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A small "please wait" dialog with a spinner, shown while a request is under way.
 */
public class UploadProgressDialog extends Dialog {

    public UploadProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The padding is 16 dp in pixels: density 3 gives 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.xs_progress_wait);
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        setContentView(root);
    }
}
