package com.kj.beautypart.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String parseCustomFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String parseYMD(Date date) {
        return parseCustomFormat(date, "yyyy-MM-dd");
    }

    public static String parseYm(Date date) {
        return parseCustomFormat(date, "yyyy-MM");
    }

    public static String parseYmdHms(Date date) {
        return parseCustomFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Difference of the calendar years, first minus second (0 = same year).
     */
    public static long YearsBetween(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        a.setTime(first);
        b.setTime(second);
        return a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
    }
}
