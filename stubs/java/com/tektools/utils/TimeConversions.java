/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeConversions
{
    private static final String[] DAYS = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();

    /**
     * The next time, after now, at hour:min:sec.ms: every day ("daily") or on the given
     * Calendar day of the week ("weekly"). The other fields are not used here.
     */
    public static long getNextTimeInMs(int year, int month, int dayOfWeek, int dayOfMonth,
            int hour, int min, int sec, int ms, String frequency)
    {
        Calendar next = Calendar.getInstance();
        long now = next.getTimeInMillis();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, min);
        next.set(Calendar.SECOND, sec);
        next.set(Calendar.MILLISECOND, ms);
        boolean weekly = "weekly".equalsIgnoreCase(frequency);
        if (weekly) {
            next.add(Calendar.DATE, (dayOfWeek - next.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        }
        if (next.getTimeInMillis() <= now) {
            next.add(Calendar.DATE, weekly ? 7 : 1);
        }
        return next.getTimeInMillis();
    }

    /** Calendar.SUNDAY .. Calendar.SATURDAY for "Sun" .. "Sat" (any case, full names too), or -1. */
    public static int getDayOfWeekAsInt(String day)
    {
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            if (day.trim().regionMatches(true, 0, DAYS[i], 0, 3)) {
                return i;
            }
        }
        return -1;
    }

    /** "Sun" .. "Sat", or null for another number. */
    public static String getDayOfWeekAsString(int day)
    {
        return (day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) ? DAYS[day] : null;
    }

    /** Now, with the amount added to the Calendar field. */
    public static long calculateDate(int field, int amount)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(field, amount);
        return cal.getTimeInMillis();
    }

    public static long getZoneDstOffsetInMs()
    {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
