/*
 * Static helpers that convert between epoch timestamps, Calendar objects and formatted date
 * strings, build seven-day lists of WeekModel items with localized weekday labels, produce short
 * relative time labels, and test whether the current moment falls inside a packed weekly schedule
 * string. No fields are kept. Formatters and calendars are created inside each call, so results
 * follow the device's default time zone and clock unless a zone ID is passed. Most methods take
 * timestamps in seconds, but timestampToStr2 and timestampToStr3 take milliseconds. Most parse
 * failures become a fallback value such as "-", "", 0, false or an empty list, while
 * timestampToCalendar(long) rethrows them.
 */
package com.brirolio.common;

import android.content.Context;
import android.widget.TextView;

import com.homerun.petsmart.R;
import com.brirolio.model.WeekModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Shifts a date by whole years, going back for a negative number, in the default zone.
     * Calendar clamps the day when needed, so 2024-02-29 plus 1 year gives 2025-02-28.
     */
    public static Date dateChange(Date inputDate, int number) {
        // 定义日期时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 获取Calendar实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inputDate);

        // 增加或减少指定的年数
        calendar.add(Calendar.YEAR, number);

        // 返回新的日期时间
        return calendar.getTime();
    }

    /**
     * Whole seconds since the epoch. Integer division drops the milliseconds, so 1700000000999 ms
     * becomes 1700000000.
     */
    public static Long getTimestamp() {
        Date date = new Date();
        return date.getTime() / 1000;
    }

    /**
     * Expects seconds and scales them to milliseconds before formatting in the default zone. A
     * null Long fails on unboxing.
     */
    public static String timestampToStr(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * Unlike timestampToStr, the argument is already in milliseconds, and only the date part is
     * kept.
     */
    public static String timestampToStr2(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * Takes milliseconds and returns month and day joined by a dot, so an instant on 2024-03-05
     * gives "03.05". The zero padding survives because the pieces are split out of the formatted
     * string.
     */
    public static String timestampToStr3(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String s = sdf.format(calendar.getTime());
        return s.split("-")[1] + "." + s.split("-")[2];
    }

    /**
     * Adds a fixed 30 days rather than a calendar month, so "2024-01-31" becomes "2024-03-01" and
     * "2024-02-01" becomes "2024-03-02". An unparseable string yields "".
     */
    public static String nextMonth(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 将传入的日期字符串解析为日期对象
            Date date = dateFormat.parse(dateStr);

            // 获取日历对象并设置为传入的日期，再增加三十天
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, 30);

            // 将增加后的日期对象转换回字符串并返回
            return dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // 如果发生解析错误，返回空字符串
            return "";
        }
    }

    /**
     * Converts seconds to a Calendar in the default zone. The instant is formatted and parsed back
     * with the same pattern, so only what that pattern keeps (local wall time to the whole second)
     * survives. A ParseException from the round trip is rethrown unchecked.
     */
    public static Calendar timestampToCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String str = sdf.format(calendar.getTime());

        try {
            calendar.setTime(sdf.parse(str));
            return calendar;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts seconds to a local wall-clock string with a literal T separator and no zone or
     * offset, the shape that stringToTimestamp reads back.
     */
    public static String timestampToString(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sdf.format(calendar.getTime());
    }

    /**
     * Inverse of timestampToString: parses in the default zone and returns seconds. Any failure
     * leaves timestamp at 0, so a bad string returns 0 instead of throwing.
     */
    public static long stringToTimestamp(String str) {
        long timestamp = 0L;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date date = simpleDateFormat.parse(str);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp / 1000;
    }

    /**
     * Same seconds-to-Calendar conversion, but in an explicit zone. TimeZone.getTimeZone falls
     * back to GMT for an unknown ID, so a mistyped ID silently gives GMT fields.
     */
    public static Calendar timestampToCalendar(long timestamp, String timeZoneId) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTimeInMillis(timestamp * 1000);
        return calendar;
    }

    /**
     * Builds a short label from "yyyy-MM-dd HH:mm:ss": "HH:mm" for today, the localized yesterday
     * text plus "HH:mm" for yesterday, and "MM-dd HH:mm" for anything else, future dates included.
     * Empty input or a parse failure gives "-", and a null string throws at equals.
     */
    public static String extractTime(Context context,String dateStr) {
        if (dateStr.equals(""))
            return "-";

        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat todayFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat elseFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        try {
            Date date = inputFormatter.parse(dateStr);

            if (date == null) {
                return "-";
            }

            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTime(date);

            // Days are matched on YEAR plus DAY_OF_YEAR, because DAY_OF_YEAR alone would equate
            // the same day number in different years.
            if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                return todayFormatter.format(date);
            } else {
                // Stepping now back one day lets Calendar roll the year. On 2024-01-01, a target
                // of 2023-12-31 23:10 is therefore still recognised as yesterday.
                now.add(Calendar.DAY_OF_YEAR, -1);
                if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                    return context.getString(R.string.common_text_yesterday) + " " + todayFormatter.format(date);
                } else {
                    return elseFormatter.format(date);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Parses and reformats with the same pattern, so valid input comes back in the same shape. The
     * lenient default parser normalises out-of-range fields, so "2024-01-32 10:00:00" becomes
     * "2024-02-01 10:00:00".
     */
    public static String extractTime2(Context context, String dateStr) {
        if (dateStr.equals(""))
            return "-";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = dateFormat.parse(dateStr);
            if (date == null) {
                return "-";
            }
            Calendar target = Calendar.getInstance();
            target.setTime(date);
            return dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Keeps only the hour and minute, with no today or yesterday check, so "2024-05-15 08:07:59"
     * gives "08:07". Empty or unparseable input gives "-".
     */
    public static String extractTime3(Context context, String dateStr) {
        if (dateStr.equals(""))
            return "-";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat todayFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date date = dateFormat.parse(dateStr);
            if (date == null) {
                return "-";
            }
            return todayFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Splits a count of seconds into zero-padded hours and minutes for the two views. Leftover
     * seconds are dropped and hours are not capped at 24, so 3725 shows "01" and "02", and 90000
     * shows "25" and "00".
     */
    public static void countDownTv(int timeRemaining,TextView hourText, TextView minuteText){
        int hours = timeRemaining / (60 * 60);
        timeRemaining = timeRemaining%(60 * 60);
        int minutes = timeRemaining / 60;

        hourText.setText(String.format("%02d", hours));
        minuteText.setText(String.format("%02d", minutes));
    }

    /**
     * Returns the Sunday-to-Saturday week that contains ouDate as seven items, with select set
     * only on ouDate's item; an unparseable date returns an empty list. For "2024-05-15", a
     * Wednesday, the items run from "2024-05-12" to "2024-05-18" and the fourth is selected.
     */
    public static List<WeekModel> getWeekList1(Context context,String ouDate){
        List<WeekModel> date = new ArrayList<>();
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now = Calendar.getInstance();
        Date parse;
        try {
            parse = inputFormatter.parse(ouDate);
            now.setTime(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        // The parsed fields are captured before the calendar moves, since they mark the selected
        // item. The first day of the week is set to Sunday before DAY_OF_WEEK is set; in a
        // Monday-first locale, Sunday would otherwise resolve to the day ending that week rather
        // than the one starting it.
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        // 设置周日为一周的第一天
        now.setFirstDayOfWeek(Calendar.SUNDAY);
        // 设置日历日期为当前周的第一天
        now.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Labels are ordered Sunday first, so strings[i] matches the i-th day counted from the
        // Sunday start.
        String[] strings = new String[7];
        strings[0] = context.getString(R.string.common_text_sunday);
        strings[1] = context.getString(R.string.common_text_monday);
        strings[2] = context.getString(R.string.common_text_tuesday);
        strings[3] = context.getString(R.string.common_text_wednesday);
        strings[4] = context.getString(R.string.common_text_thursday);
        strings[5] = context.getString(R.string.common_text_friday);
        strings[6] = context.getString(R.string.common_text_saturday);
        // 遍历一周内的每一天
        for (int i = 0; i < 7; i++) {
            // 将当前日历日期添加到列表中
            WeekModel model = new WeekModel();
            model.setDay(String.valueOf(now.get(Calendar.DATE)));
            model.setDate(inputFormatter.format(now.getTime()));
            model.setSelect(now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == month && now.get(Calendar.DAY_OF_MONTH) == day);
            model.setWeek(strings[i]);
            date.add(model);
            // 将日历日期向后推一天
            now.add(Calendar.DATE, 1);
        }
        return date;
    }

    /**
     * Returns the seven days ending on ouDate, oldest first, so the last item is the selected one.
     * For "2024-05-15" the items run from "2024-05-09" to "2024-05-15"; an unparseable date
     * returns an empty list.
     */
    public static List<WeekModel> getWeekList(Context context,String ouDate) {
        List<WeekModel> date = new ArrayList<>();
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now = Calendar.getInstance();
        Date parse;
        try {
            parse = inputFormatter.parse(ouDate);
            now.setTime(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        String[] strings = new String[7];
        strings[0] = context.getString(R.string.common_text_sunday);
        strings[1] = context.getString(R.string.common_text_monday);
        strings[2] = context.getString(R.string.common_text_tuesday);
        strings[3] = context.getString(R.string.common_text_wednesday);
        strings[4] = context.getString(R.string.common_text_thursday);
        strings[5] = context.getString(R.string.common_text_friday);
        strings[6] = context.getString(R.string.common_text_saturday);
        // 遍历一周内的每一天
        for (int i = 6; i >= 0; i--) {
            WeekModel model = new WeekModel();
            // now is cloned on each pass, so every offset is counted from ouDate itself and the
            // shifts do not accumulate.
            Calendar calendar = (Calendar) now.clone(); // 克隆当前日期
            calendar.add(Calendar.DATE, -i); // 向前推移 i 天
            model.setDay(String.valueOf(calendar.get(Calendar.DATE)));
            model.setDate(inputFormatter.format(calendar.getTime()));
            model.setSelect(calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.DAY_OF_MONTH) == day);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // Sunday-first labels; 2024-05-09, a Thursday, gets strings[4].
            model.setWeek(strings[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            date.add(model);
        }
        return date;
    }

    /**
     * Compares only the year and month; true only when date1's year-month is strictly later. So
     * "2024-03-01" against "2024-02-28" is true, and the same year and month is false. Input with
     * fewer than two parts or non-numeric parts throws.
     */
    public static boolean decideYearMonth(String date1, String date2) {
        //比较两个日期的年月,true就是date1大于date2
        String[] birthday = date1.split("-");
        String[] nowDate = date2.split("-");
        if (Integer.parseInt(birthday[0]) < Integer.parseInt(nowDate[0])) {
            return false;
        } else if (Integer.parseInt(birthday[0]) > Integer.parseInt(nowDate[0])) {
            return true;
        } else {
            if (Integer.parseInt(birthday[1]) > Integer.parseInt(nowDate[1])) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds a Chinese weekday label followed by a morning or afternoon marker, using the current
     * time in the default zone.
     */
    public static String StringData() {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the order the branches below map
        // to characters.
        int i = cal.get(Calendar.DAY_OF_WEEK);
        String mWay = String.valueOf(i);
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        boolean isAfternoon = true;
        Date date = new Date();
        int hours = date.getHours();
        // Hours up to and including 12 count as morning, so 12:45 is labelled morning and 13:00 is
        // the first afternoon hour.
        if (hours <= 12) {
            isAfternoon = false;
        }
        return "星期" + mWay + "·" + (isAfternoon ? "下午" : "上午");
    }

    /**
     * Shows "HH:mm:ss" when the input falls on today's date and "yyyy-MM-dd" otherwise. Any
     * exception, a parse failure included, returns "".
     */
    public static String formatDate(String dateStr) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat todayFormatter = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat elseFormatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormatter.parse(dateStr);
            Date now = new Date();
            SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");

            // Comparing the two formatted day strings checks year, month and day together in the
            // default zone.
            if (dayFormatter.format(now).equals(dayFormatter.format(date))) {
                return todayFormatter.format(date);
            } else {
                return elseFormatter.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Describes how long ago oldDate was, with the borrow steps of subtracting dates by hand. A
     * negative day difference borrows a month's length, and a negative month difference borrows
     * 12.
     */
    public static String compareDates(Date oldDate, Context context) {
        Calendar now = Calendar.getInstance();
        Calendar old = Calendar.getInstance();
        old.setTime(oldDate);

        int years = now.get(Calendar.YEAR) - old.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - old.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - old.get(Calendar.DAY_OF_MONTH);

        if (days < 0) {
            months -= 1;
            // The borrowed length is that of now's month, not oldDate's.
            days += now.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        if (months < 0) {
            years -= 1;
            months += 12;
        }

        // The same calendar day counts as 1 day. Within the same month the count is inclusive, so
        // a date 3 days back, such as 2024-05-12 seen on 2024-05-15, gives 4.
        if (years == 0 && months == 0 && days == 0) {
            return String.format(context.getString(R.string.common_text_xDays), 1);
        } else if (years == 0 && months == 0) {
            return String.format(context.getString(R.string.common_text_xDays), Math.max(days, 1) + 1);
        } else if (years == 0) {
            // Within a year, leftover days round the month count up, so 2 months and 5 days gives
            // 3 months. Reaching 12 that way is shown as 1 year.
            if (days > 0) months += 1;
            if (months == 12) {
                return "1" + context.getString(R.string.common_text_year);
            }
            return months + context.getString(R.string.common_text_month);
        } else {
            // The same rounding applies with years: 1 year, 11 months and some days carries into 2
            // years with no month part.
            if (days > 0) {
                months += 1;
                if (months == 12) {
                    years += 1;
                    months = 0;
                }
            }

            if (months == 0) {
                return years + context.getString(R.string.common_text_year);
            } else {
                return years + context.getString(R.string.common_text_year) + months + context.getString(R.string.common_text_month);
            }
        }
    }

    /**
     * Gives the "MM/dd" date (8 - index) weeks before today. Index 8 is today, index 6 is 14 days
     * back and index 0 is 56 days back. An index above 8 returns "", and a negative index reaches
     * past 8 weeks.
     */
    public static String getWeekAgoDate(int index) {
        if (index > 8)
            return "";
        // 获取今天的日期，作为基准日期
        Calendar todayCalendar = Calendar.getInstance();
        // 计算 (8 - index) 周前的日期
        int weekNum = 8 - index;
        todayCalendar.add(Calendar.DAY_OF_YEAR, -(weekNum * 7));
        Date weeksAgoDate = todayCalendar.getTime();
        // 格式化日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
        return dateFormat.format(weeksAgoDate);
    }

    /**
     * Lists the current month and the five before it, newest first, as "yyyy-MM". In February 2024
     * that runs from 2024-02 down to 2023-09, across the year boundary.
     */
    public static List<String> getSixMonthDate() {
        List<String> dateList = new ArrayList<>();

        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        // 获取前六个月的日期
        for (int i = 0; i < 6; i++) {
            // 将日期格式化并添加到列表中
            String monthString = sdf.format(calendar.getTime());
            // Subtracting a month clamps the day, so March 31 becomes February 29 in 2024, and the
            // month sequence never skips or repeats.
            dateList.add(monthString);

            // 减去一个月
            calendar.add(Calendar.MONTH, -1);
        }

        return dateList;
    }

    /**
     * Reads a fixed layout: character 0 is not used, characters 1-2 are a hex weekday mask, 3-6
     * the start and 7-10 the end, both as HHmm. "01F08301730" means Monday to Friday from 08:30 to
     * 17:30. Too short a string, or a bad hex or digit field, lands in the catch and returns
     * false.
     */
    public static boolean isInPlanTime(String scheduleString) {
        try {
            // 第二、三个字符为十六进制的星期掩码
            String dayList = scheduleString.substring(1, 3);
            // The mask is checked against the current day. In a window running past midnight, the
            // hours after 00:00 are therefore judged by the next day's bit.
            if (!checkDayInPlan(dayList)) {
                return false;
            }

            // 提取计划的开始和结束时间 (HHmm)
            String startTime = scheduleString.substring(3, 7);
            String endTime = scheduleString.substring(7, 11);
            return isCurrentTimeInRange(startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A hex value from 00 to FF pads to exactly eight characters, so index 7 is the 0x01 bit and
     * index 0 the 0x80 bit. Monday maps to index 7 through Saturday at index 2, and Sunday maps to
     * index 1 (0x40); index 0 is never read. With 0x1F, "00011111", only Monday to Friday match.
     */
    private static boolean checkDayInPlan(String dayList) {
        // 将十六进制的星期掩码转换为8位二进制，以确定今天是否在计划中。
        int dayInt = Integer.parseInt(dayList, 16);
        String binStr = String.format("%8s", Integer.toBinaryString(dayInt)).replace(' ', '0');
        //0x01表示周·一 b【7】
        //0x02表示周二 b【6】
        //0x04表示周三  b【5】
        //0x08表示周四 b【4】
        //0x10表示周五 b【3】
        //0x20表示周六  b【2】
        // 获取今天是周几
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // 检查今天的值是否为'1'
        return binStr.charAt(currentDayOfWeek == Calendar.SUNDAY ? 1 : 7 - (currentDayOfWeek - Calendar.MONDAY)) == '1';
    }

    /**
     * Converts each HHmm value and the current time to minutes since midnight and tests with
     * inclusive bounds, so 08:30 to 17:30 becomes 510 to 1050.
     */
    private static boolean isCurrentTimeInRange(String startTime, String endTime) {
        try {
            int startHour = Integer.parseInt(startTime.substring(0, 2));
            int startMinute = Integer.parseInt(startTime.substring(2));
            int endHour = Integer.parseInt(endTime.substring(0, 2));
            int endMinute = Integer.parseInt(endTime.substring(2));

            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);

            int startTotalMinutes = startHour * 60 + startMinute;
            int endTotalMinutes = endHour * 60 + endMinute;
            int currentTotalMinutes = currentHour * 60 + currentMinute;

            // An end at or before the start is read as a window crossing midnight. For 22:00 to
            // 06:00, 23:30 (1410) and 05:00 (300) are inside and 12:00 (720) is not. Equal start
            // and end makes the whole day match.
            if (endTotalMinutes <= startTotalMinutes) {
                // 处理计划跨越 0 点的情况
                return currentTotalMinutes >= startTotalMinutes || currentTotalMinutes <= endTotalMinutes;
            }
            return currentTotalMinutes >= startTotalMinutes && currentTotalMinutes <= endTotalMinutes;
        } catch (Exception e) {
            // Non-numeric or too-short time fields end here and fall through to false.
            e.printStackTrace();
        }
        // 捕获异常并返回 false
        return false;
    }
}
