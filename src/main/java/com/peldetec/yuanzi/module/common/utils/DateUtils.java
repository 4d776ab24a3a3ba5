package com.peldetec.yuanzi.module.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of times and durations.
 */
public class DateUtils {

    /**
     * The time (ms since 1970) as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * A duration in ms as days, hours and minutes, leading zero units left out:
     * 90,000,000 gives "1天1小时0分钟", 300,000 gives "5分钟".
     */
    public static String stringForDay(long durationMs) {
        long minutes = durationMs / 60_000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        minutes %= 60;
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }
}
