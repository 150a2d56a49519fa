package com.talrovex.chaindd.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text. Unless a method says otherwise, its argument is a time in milliseconds since
 * the epoch (callers multiply the backend's seconds by 1000L) and the text uses the device's time
 * zone. A new SimpleDateFormat is made per call, because the class is not thread-safe.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static final String[] WEEK_NAMES = {
            "\u661f\u671f\u65e5", // 星期日
            "\u661f\u671f\u4e00", // 星期一
            "\u661f\u671f\u4e8c", // 星期二
            "\u661f\u671f\u4e09", // 星期三
            "\u661f\u671f\u56db", // 星期四
            "\u661f\u671f\u4e94", // 星期五
            "\u661f\u671f\u516d"  // 星期六
    };

    private TimeUtil() {
    }

    /**
     * Relative time for lists: under a minute (or in the future) "刚刚", under an hour "N分钟前",
     * under a day "N小时前", then "MM-dd" within the current year and "yyyy-MM-dd" before it.
     */
    public static String newTimeDisparity(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "\u521a\u521a";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "\u5206\u949f\u524d";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "\u5c0f\u65f6\u524d";
        }
        Calendar then = getCalendar(time);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * Day text such as "2020年03月05日". Lists compare it to group items of the same day.
     */
    public static String LongtoStringFormat(long time) {
        return format("yyyy\u5e74MM\u6708dd\u65e5", time);
    }

    /**
     * Date with dots, e.g. "2020.03.05" (VIP expiry date).
     */
    public static String LongtoStringFormat1(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * "yyyy-MM-dd", e.g. "2020-03-05". DynamicAdapter splits it on "-" into year, month and day.
     */
    public static String LongToStringFormat2(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Date with slashes, e.g. "2020/03/05" (reports and meetings).
     */
    public static String LongtoStringFormat3(long time) {
        return format("yyyy/MM/dd", time);
    }

    /**
     * Date and minute, e.g. "2020-03-05 14:07" (announcements, index update time).
     */
    public static String LoingtoStringFormat(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Chart dates, e.g. "2020-03-05".
     */
    public static String DatetoStringFormat(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Full date and minute in Chinese, e.g. "2020年03月05日 14:07" (news flash cards).
     */
    public static String getTimeFormat(long time) {
        return format("yyyy\u5e74MM\u6708dd\u65e5 HH:mm", time);
    }

    /**
     * Date and minute with slashes, e.g. "2020/03/05 14:07" (announcement detail).
     */
    public static String getTimeFormat2(long time) {
        return format("yyyy/MM/dd HH:mm", time);
    }

    /**
     * Date and second, e.g. "2020-03-05 14:07:09" (invitation history).
     */
    public static String getTimeFormat3(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Month and day without a year, e.g. "03月05日"; the word card shows the year on its own.
     */
    public static String getTopDate(long time) {
        return format("MM\u6708dd\u65e5", time);
    }

    /**
     * 24-hour clock time, e.g. "14:07".
     */
    public static String getHourAndMinute(long time) {
        return format("HH:mm", time);
    }

    /**
     * Month and day with a slash, e.g. "03/05" (chart axis).
     */
    public static String getMonthAndDay3(long time) {
        return format("MM/dd", time);
    }

    /**
     * Month and day with a dash, e.g. "03-05" (chart start and end labels).
     */
    public static String toMonthAndDay(long time) {
        return format("MM-dd", time);
    }

    /**
     * Chinese weekday name, e.g. "星期四".
     */
    public static String getWeekString(long time) {
        return WEEK_NAMES[getCalendar(time).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /**
     * A Calendar in the device's time zone set to the given time.
     */
    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Start of the day (00:00:00 in the device's time zone) that holds the given time. Unlike the
     * other methods, both the argument and the result are in SECONDS, as the credits list passes
     * them. Two times give the same result exactly when they fall on the same day.
     */
    public static long getMorningLong(long seconds) {
        Calendar calendar = getCalendar(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * A duration in SECONDS as a clock, e.g. 75 gives "01:15" and 3675 gives "1:01:15". A
     * negative duration counts as 0.
     */
    public static String secondToTime(long seconds) {
        long total = Math.max(0, seconds);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
