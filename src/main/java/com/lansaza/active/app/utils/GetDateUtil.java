package com.lansaza.active.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetDateUtil {

    /**
     * yyyyMM of a time in milliseconds, the month folder of an upload path.
     */
    public static String getYearMonth(long timeMillis) {
        return new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date(timeMillis));
    }
}
