package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picked in a DateSelectDialog, starting as today. yearSpan is how many years before and
 * after the current one the dialog offers.
 */
public class XsDate {

    final int yearSpan;
    int year;
    /** 1 to 12. */
    int month;
    int day;

    public XsDate(int yearSpan) {
        this.yearSpan = yearSpan;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    /** The date as yyyy-MM-dd. */
    public String toDateString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
