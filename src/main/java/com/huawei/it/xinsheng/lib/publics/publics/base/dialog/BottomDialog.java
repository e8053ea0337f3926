/*
 * Builds dialogs pinned to the bottom edge at full screen width. onCreate sets the window's
 * gravity, background and size. Subclasses can call columnWithBar to get a padded vertical layout
 * whose top row holds Cancel, a centred title and OK. Cancel is wired to cancel the dialog, while
 * OK runs the listener the caller passes in. The returned column is left for the caller to fill
 * and show.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

/**
 * A dialog that sits at the bottom of the screen, as wide as the screen.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // getWindow can return null; then the window setup is skipped and the dialog keeps its
        // theme's placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // flush with the screen edges, on the library's dialog background
            window.setBackgroundDrawableResource(R.color.xs_dialog_background);
            // Full width with wrap-content height keeps the dialog only as tall as its content,
            // anchored to the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** A padded column whose top bar holds Cancel (cancels the dialog), the title and OK. */
    protected LinearLayout columnWithBar(int titleRes, View.OnClickListener onOk) {
        Context context = getContext();
        // 12 dp is converted to pixels for the current density and applied on all four sides.
        int pad = ResourceUtil.dip2px(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, R.string.xs_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        TextView ok = barButton(context, R.string.xs_ok);
        ok.setOnClickListener(onOk);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space left between the two buttons,
        // so it stays centred between them.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        return root;
    }

    /** A text button of the top bar. */
    private static TextView barButton(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextSize(16);
        view.setTextColor(ResourceUtil.getColor(R.color.xs_vote_link));
        int pad = ResourceUtil.dip2px(8);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
