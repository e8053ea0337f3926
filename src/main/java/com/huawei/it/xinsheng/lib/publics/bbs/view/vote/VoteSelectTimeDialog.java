/*
 * Shows a bottom dialog with three NumberPicker wheels for days, hours and minutes, starting from
 * an initial TimeDuration. On confirm the wheel values become a new TimeDuration. A zero total
 * shows a toast and keeps the dialog open; otherwise the listener receives the duration and the
 * dialog closes. TimeDuration converts to and from seconds and formats itself with plural
 * resources.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * Picks how long a vote stays open, as days, hours and minutes.
 */
public class VoteSelectTimeDialog extends BottomDialog {

    private final TimeDuration initial;
    private final OnSelectedListener listener;
    private NumberPicker days;
    private NumberPicker hours;
    private NumberPicker minutes;

    public VoteSelectTimeDialog(Context context, int themeResId, TimeDuration initial, OnSelectedListener listener) {
        super(context, themeResId);
        this.initial = initial;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = columnWithBar(R.string.xs_vote_duration_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeDuration duration = new TimeDuration(days.getValue(), hours.getValue(), minutes.getValue());
                // Each wheel's minimum is 0, so only all three wheels at 0 give a total of 0
                // seconds.
                if (duration.toSecond() <= 0) {
                    ToastEngine.$(R.string.xs_vote_duration_zero);
                    return;
                }
                listener.onSelected(duration);
                dismiss();
            }
        });
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        // The caps are 30 days, 23 hours and 59 minutes, so the longest choice is 30 days 23 hours
        // 59 minutes.
        days = picker(wheels, 30, initial.days, R.string.xs_vote_unit_days);
        hours = picker(wheels, 23, initial.hours, R.string.xs_vote_unit_hours);
        minutes = picker(wheels, 59, initial.minutes, R.string.xs_vote_unit_minutes);
        root.addView(wheels);
        setContentView(root);
    }

    private NumberPicker picker(LinearLayout parent, int max, int value, int unitRes) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Initial values above the cap are clamped; for example an initial 45 days shows as 30.
        picker.setValue(Math.min(value, max));
        parent.addView(picker);
        TextView unit = new TextView(getContext());
        unit.setText(unitRes);
        unit.setPadding(ResourceUtil.dip2px(4), 0, ResourceUtil.dip2px(12), 0);
        parent.addView(unit);
        return picker;
    }

    /** A length of time in days, hours and minutes. */
    public static class TimeDuration {
        private final int days;
        private final int hours;
        private final int minutes;

        public TimeDuration(int days, int hours, int minutes) {
            this.days = days;
            this.hours = hours;
            this.minutes = minutes;
        }

        public static TimeDuration valueOf(int seconds) {
            // Negative input counts as 0, and leftover seconds are dropped. For example 93784
            // seconds gives 1563 minutes, which splits into 1 day, 2 hours and 3 minutes.
            int m = Math.max(0, seconds) / 60;
            return new TimeDuration(m / (24 * 60), m / 60 % 24, m % 60);
        }

        public long toSecond() {
            // Computed in long. The example above comes back as 93780 seconds, without the 4
            // dropped seconds.
            return ((days * 24L + hours) * 60 + minutes) * 60;
        }

        /** E.g. "1 day 2 hours"; parts that are 0 are left out. */
        @Override
        public String toString() {
            StringBuilder text = new StringBuilder();
            append(text, R.plurals.xs_vote_days, days);
            append(text, R.plurals.xs_vote_hours, hours);
            append(text, R.plurals.xs_vote_minutes, minutes);
            // When every part is 0 nothing was appended, so the zero form of the minutes plural is
            // used instead.
            if (text.length() == 0) {
                text.append(ResourceUtil.getResources().getQuantityString(R.plurals.xs_vote_minutes, 0, 0));
            }
            return text.toString();
        }

        private static void append(StringBuilder text, int pluralsRes, int n) {
            if (n > 0) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                // n is both the plural quantity and the number formatted into the text.
                text.append(ResourceUtil.getResources().getQuantityString(pluralsRes, n, n));
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(TimeDuration duration);
    }
}
