package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

import java.util.Calendar;

import z.td.component.utils.ResourceUtil;

/**
 * Picks a date into the given XsDate; OK writes it there and tells the listener, Cancel cancels
 * the dialog.
 */
public class DateSelectDialog extends BottomDialog {

    private final XsDate date;
    private OnSelectedListener listener;

    public DateSelectDialog(Context context, int themeResId, XsDate date) {
        super(context, themeResId);
        this.date = date;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = ResourceUtil.dip2px(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = VoteSelectTimeDialog.barButton(context, R.string.xs_cancel);
        TextView title = new TextView(context);
        title.setText(R.string.xs_date_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        TextView ok = VoteSelectTimeDialog.barButton(context, R.string.xs_ok);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        final DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -date.yearSpan);
        picker.setMinDate(c.getTimeInMillis());
        c.add(Calendar.YEAR, 2 * date.yearSpan);
        picker.setMaxDate(c.getTimeInMillis());
        picker.updateDate(date.year, date.month - 1, date.day);
        root.addView(picker);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.year = picker.getYear();
                date.month = picker.getMonth() + 1;
                date.day = picker.getDayOfMonth();
                if (listener != null) {
                    listener.onSelected();
                }
                dismiss();
            }
        });
    }

    public interface OnSelectedListener {
        void onSelected();
    }
}
