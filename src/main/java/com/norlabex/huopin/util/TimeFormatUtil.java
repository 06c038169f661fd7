/*
 * Converts between the date string patterns below, Date objects and epoch milliseconds, and turns
 * time spans into counts or short relative labels. Every method builds its own SimpleDateFormat
 * per call, so no formatter state is shared between calls or threads. Parse failures mostly print
 * a stack trace and fall back to the input or "0". date2TimeStamp returns "" on any exception,
 * while formateTimeYMD and dateToStamp let their exceptions reach the caller.
 */
package com.norlabex.huopin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：时间格式化工具类
 */
public class TimeFormatUtil {
    /**
     * Patterns are applied with the default Locale and time zone, and SimpleDateFormat parsing is
     * lenient by default.
     */
    private static final String FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT2 = "yyyy-MM-dd";
    private static final String FORMAT3 = "yyyyMMdd";
    private static final String FORMAT4 = "yyyy-MM";
    private static final String FORMAT5 = "yyyyMM";
    private static final String FORMAT6 = "yyyy年MM月";

    /**
     * 时间格式转换 返回 应该是多少天前
     */
    public static String parseTime1(String str) {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT1);
        try {
            final long last = df.parse(str).getTime();
            final long cur = System.currentTimeMillis();

            // Checks run from days down to seconds on truncated whole units. For example, 3 days
            // gives "3天前", 7 days returns the input unchanged, 2 hours gives "2小时前", 30 seconds
            // gives "30秒前", and 15 seconds or less gives "刚刚".
            if ((cur - last) / 1000 / 60 / 60 / 24 > 0) {
                if ((cur - last) / 1000 / 60 / 60 / 24 > 0 && (cur - last) / 1000 / 60 / 60 / 24 < 5) {
                    str = ((cur - last) / 1000 / 60 / 60 / 24) + "天前";
                }
                return str;
            }
            if ((cur - last) / 1000 / 60 / 60 > 0) {
                str = ((cur - last) / 1000 / 60 / 60) + "小时前";
                return str;
            }
            if ((cur - last) / 1000 / 60 > 0) {
                str = ((cur - last) / 1000 / 60) + "分钟前";
                return str;
            }

            // A future time fails every check above. Less than a second ahead still truncates to 0
            // and reads "刚刚"; further ahead, the input string comes back.
            if ((cur - last) / 1000 >= 0) {
                if ((cur - last) / 1000 > 15) {
                    str = ((cur - last) / 1000) + "秒前";
                    return str;
                } else {
                    return "刚刚";
                }
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * 计算年龄
     */
    public static String getYears(String birthTime) {
        String age = "0";
        SimpleDateFormat df = new SimpleDateFormat(FORMAT3);
        try {
            long date1 = df.parse(birthTime).getTime();
            long cur = System.currentTimeMillis();
            // Elapsed milliseconds become whole 365-day years, truncated, so about 7,300 days
            // gives "20"; an unparseable birth string yields "0".
            age = (cur - date1) / 1000 / 60 / 60 / 24 / 365 + "";
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return age;
    }

    /**
     * 获取当前日期
     */
    public static String getCurDate() {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT1);
        Date curDate = new Date(System.currentTimeMillis());
        return df.format(curDate.getTime());
    }

    /**
     * 获取当前日期
     */
    public static String getCurDate2() {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT3);
        Date curDate = new Date(System.currentTimeMillis());
        return df.format(curDate.getTime());
    }

    /**
     * 计算两个时间段间 相差多少天
     */
    public static String getTwoDataSub(String preDate, String nexDate) {
        String days = "0";
        SimpleDateFormat df = new SimpleDateFormat(FORMAT1);
        try {
            Date date1 = df.parse(preDate);
            Date date2 = df.parse(nexDate);
            long diff = date2.getTime() - date1.getTime();
            // Integer division truncates toward zero: 36 hours apart gives "1", and a second time
            // 36 hours before the first gives "-1".
            days = diff / (1000 * 60 * 60 * 24) + "";

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return days;
    }

    /**
     * 计算两个时间段间 相差多少天
     */
    public static String getTwoShortDataSub(String preDate, String nexDate) {
        String days = "0";
        SimpleDateFormat df = new SimpleDateFormat(FORMAT2);
        try {
            Date date1 = df.parse(preDate);
            Date date2 = df.parse(nexDate);
            long diff = date2.getTime() - date1.getTime();
            // Same count from date-only strings, so both parsed times fall at midnight.
            days = diff / (1000 * 60 * 60 * 24) + "";

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return days;
    }

    /**
     * 计算两个时间段间 相差多少天
     */
    public static String getTwoDataSub(Date preDate, Date nexDate) {
        // Same truncating day count for Date objects; nothing is parsed, so there is no "0"
        // fallback.
        long diff = nexDate.getTime() - preDate.getTime();
        return diff / (1000 * 60 * 60 * 24) + "";
    }

    /**
     * 返回 yyyy-MM-dd 格式数据
     */
    public static String paseDateFormat2(String time) {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT1);
        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT2);
        try {
            Date date = df.parse(time);
            return df2.format(date);
        } catch (ParseException ex) {

            ex.printStackTrace();
            // Unparseable input is returned as given, so callers may receive the original format.
            return time;
        }
    }

    /**
     * yyyyMMdd 转换为yyyy-MM-dd
     */
    public static String paseDateFormat4(String time) {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT3);
        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT2);
        try {
            Date date = df.parse(time);
            return df2.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            return time;
        }
    }

    /**
     * yyyyMM 转换为yyyy年MM月
     */
    public static String paseDateFormat5(String time) {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT5);
        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT6);
        try {
            Date date = df.parse(time);
            return df2.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            return time;
        }
    }

    /**
     * 日期格式转化
     */
    public static String paseDateFormat2(Date time) {

        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT1);

        return df2.format(time);

    }

    /**
     * 日期格式转化
     */
    public static String paseDateFormat5(Date time) {

        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT2);

        return df2.format(time);

    }

    /**
     * 日期格式转化
     */
    public static String paseDateFormat3(Date time) {

        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT3);

        return df2.format(time);

    }

    /**
     * 日期格式转化
     */
    public static String paseDateFormat4(Date time) {

        SimpleDateFormat df2 = new SimpleDateFormat(FORMAT4);

        return df2.format(time);

    }

    /*
     * yyyy-MM-dd 转换为yyyy年MM月
     */
    public static String parseDateYearAndMonth(String time) {
        // Failures here return the input without printing anything.
        String pattern = "yyyy年MM月";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (ParseException ex) {
            return time;
        }
    }

    /**
     * 自定义格式的转换
     */
    public static String customFormat(Date time, String format) {
        SimpleDateFormat df2 = new SimpleDateFormat(format);
        return df2.format(time);
    }

    /**
     * 时间的格式化，毫秒转换为 mm:ss
     */
    public static String getMediaDuration(int duration) {
        // Negative durations clamp to 0. For 125000 ms, that is 125 s, 2 min and a remainder of 5
        // s, so "02:05". Minutes are not wrapped into hours, so 3,600,000 ms reads "60:00".
        duration = duration < 0 ? 0 : duration;
        int sec = duration / 1000;
        int min = sec / 60;
        sec = (duration - min * 60000) / 1000;
        String result = min < 10 ? "0" + min + ":" : "" + min + ":";
        result += sec < 10 ? "0" + sec : "" + sec;
        return result;
    }

    /**
     * 毫秒时间戳转换为 yyyy-MM-dd HH:mm:ss
     */
    public static String formateTimeYMD(String timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT1);
        // The string is trimmed and read as epoch milliseconds; non-numeric text throws
        // NumberFormatException to the caller.
        long unixTime = Long.parseLong(timeStamp.trim());
        Date date = new Date(unixTime);
        return formatter.format(date);
    }

    /**
     * 按指定格式解析日期，加一小时后以 yyyy-MM-dd HH:mm:ss 返回
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Adds 3,600,000 ms to the parsed time and passes it to formateTimeYMD as a decimal
            // string; a bad pattern or date lands in the catch and yields "".
            return formateTimeYMD(String.valueOf(sdf.parse(date_str).getTime() + 60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = simpleDateFormat.parse(s);
        System.out.println("Format To times:" + d.getTime());
        // Wrapping in java.sql.Date keeps the same millisecond value, so the result equals
        // d.getTime(); both prints go to standard output.
        java.sql.Date date = new java.sql.Date(d.getTime());
        System.out.println("Format To times:" + date);
        return date.getTime();
    }
}
