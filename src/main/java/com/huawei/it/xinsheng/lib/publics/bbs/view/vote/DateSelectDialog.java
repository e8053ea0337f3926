/*
 * Shows a bottom dialog with a DatePicker bounded to yearSpan years on either side of today and
 * opened at the XsDate's current value. On confirm the picked day is written back into that same
 * XsDate object, which the caller keeps and reads after onSelected.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

import java.util.Calendar;

/**
 * Picks a date into the given XsDate; OK writes it there and tells the listener, Cancel cancels
 * the dialog.
 */
public class DateSelectDialog extends BottomDialog {

    /**
     * Shared with the caller and changed in place; its months run 1 to 12.
     */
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
        final DatePicker picker = new DatePicker(getContext());
        LinearLayout root = columnWithBar(R.string.xs_date_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.year = picker.getYear();
                // DatePicker months count from 0, so 1 is added to match XsDate; the updateDate
                // call below subtracts it again.
                date.month = picker.getMonth() + 1;
                date.day = picker.getDayOfMonth();
                if (listener != null) {
                    listener.onSelected();
                }
                dismiss();
            }
        });
        picker.setCalendarViewShown(false);
        Calendar c = Calendar.getInstance();
        // Steps back yearSpan years from now for the minimum, then forward twice that for the
        // maximum. With yearSpan 2 the range runs from two years before today to two years after.
        c.add(Calendar.YEAR, -date.yearSpan);
        picker.setMinDate(c.getTimeInMillis());
        c.add(Calendar.YEAR, 2 * date.yearSpan);
        picker.setMaxDate(c.getTimeInMillis());
        picker.updateDate(date.year, date.month - 1, date.day);
        root.addView(picker);
        setContentView(root);
    }

    public interface OnSelectedListener {
        void onSelected();
    }
}
