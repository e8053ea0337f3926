/*
 * Holds an event deadline either as a day count from DAYS or as a custom moment in epoch seconds;
 * expireType 0 marks the custom case. A tap on the row opens a list dialog with the day options
 * plus a custom entry. The custom entry chains a date picker into a time picker, and only the time
 * callback commits the new state. showValue redraws the right-hand text after each change.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.it.xinsheng.lib.publics.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import z.td.component.utils.ResourceUtil;

/**
 * The deadline row of an event: tapping it offers 1, 3, 7 or 30 days from posting, or a date and
 * time of the user's own. getExpireType gives the number of days (0 for a date of one's own),
 * getExpireTime that date in epoch seconds.
 */
public class SelectTimeWidget extends LinearLayout {

    /**
     * The day options in menu order. A list index below DAYS.length maps straight to one of these
     * values.
     */
    private static final int[] DAYS = {1, 3, 7, 30};

    private final TextView valueView;
    /**
     * Defaults to 7 days, which is shown at construction. expireTime stays 0 until a custom date
     * is picked, and it is left unchanged when a day count is chosen later.
     */
    private int expireType = 7;
    private long expireTime;

    public SelectTimeWidget(Context context) {
        this(context, null);
    }

    public SelectTimeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ResourceUtil.dip2px(12);
        setPadding(pad, pad, pad, pad);
        TextView label = new TextView(context);
        label.setText(R.string.xs_select_time_label);
        // The one-argument setTextSize is in sp.
        label.setTextSize(15);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        valueView.setTextSize(15);
        valueView.setTextColor(ResourceUtil.getColor(R.color.xs_vote_link));
        addView(valueView);
        showValue();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
    }

    public int getExpireType() {
        return expireType;
    }

    public boolean isSelfDefined() {
        return expireType == 0;
    }

    public long getExpireTime() {
        return expireTime;
    }

    private void choose() {
        // There is one slot per day option plus the custom entry at the end, so index DAYS.length
        // means custom.
        String[] items = new String[DAYS.length + 1];
        for (int i = 0; i < DAYS.length; i++) {
            items[i] = daysText(DAYS[i]);
        }
        items[DAYS.length] = ResourceUtil.getString(R.string.xs_select_time_custom);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.xs_select_time_label)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < DAYS.length) {
                            // For example, index 2 picks DAYS[2] = 7 days.
                            expireType = DAYS[which];
                            showValue();
                        } else {
                            chooseDate();
                        }
                    }
                })
                .show();
    }

    /** A date, then a time of that day; the deadline is set once both are picked. */
    private void chooseDate() {
        final Calendar c = Calendar.getInstance();
        // The date picker starts one day ahead of now. Only the date fields of c change before the
        // time picker opens, so the time picker starts at the current hour and minute.
        c.add(Calendar.DAY_OF_MONTH, 1);
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // A date picked and then left without a time changes nothing, because the state
                // changes only in onTimeSet.
                c.set(year, month, day);
                // The 24-hour mode hands hour 0 to 23 directly to HOUR_OF_DAY.
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed but milliseconds are not; dividing by 1000 below
                        // drops the milliseconds.
                        c.set(Calendar.SECOND, 0);
                        expireType = 0;
                        expireTime = c.getTimeInMillis() / 1000;
                        showValue();
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showValue() {
        if (isSelfDefined()) {
            // expireTime is in seconds, so it is multiplied by 1000 back to milliseconds. The text
            // uses the device's time zone and a fixed US locale.
            valueView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(expireTime * 1000));
        } else {
            valueView.setText(daysText(expireType));
        }
    }

    private static String daysText(int days) {
        // The plural form is chosen by days, and the same number fills the placeholder. For
        // example, 1 gives the singular text and 30 the plural.
        return ResourceUtil.getResources().getQuantityString(R.plurals.xs_vote_days, days, days);
    }
}
