/*
 * Time helpers: epoch seconds, and the current time formatted in the device's default time zone.
 */
package com.ixlefen.game.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * Current time in epoch seconds.
     */
    public static long timeStamp() {
        // Integer division truncates, so 12999 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getPreDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
