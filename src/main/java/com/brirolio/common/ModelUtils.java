/*
 * Encodes, decodes, schedules and checks device plans kept as compact strings: an enable digit,
 * two hex digits of weekday bits, HHmm time(s), then a kind-specific suffix, plus a weekless timer
 * string. The create* builders write these strings and the matching parsers turn them back into
 * maps of enableStatus, an eight-digit weekEnable and HH:mm times. List builders wrap strings in
 * PlanListModel sorted by the HHmm at characters 3–7. The getNext* methods parse each entry, find
 * its next future date from the week bits and the current minute, and return the earliest for
 * display. The isExist* methods reject plans that clash in time and weekday.
 */
package com.brirolio.common;

import android.content.Context;
import android.util.Log;
import android.widget.TimePicker;

import com.homerun.petsmart.R;
import com.brirolio.model.DeviceTimerModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.devicesControlCustomListModel;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划对象工具类
 * 功能:
 * 创建清理计划
 * 创建喂食计划
 * 清理列表详情转string
 * 喂食列表详情转sting
 * 清理字符串转换为对象
 * 喂食字符串转换为对象
 */
public class ModelUtils {


    /**
     * 合并清理计划数据
     *
     * @param planstr        用户创建清理计划备份数据
     * @param shovelPlanList 云端清理计划数据
     * @return 合并后有序的清理计划列表数据
     */
    public static List<PlanListModel> createPlanList(List<String> planstr, List<devicesControlCustomListModel.DataDTO.ListDTO> shovelPlanList) {
        // Entries from planstr come first, with id 0 and their body unchanged; cloud entries
        // follow with their server id, so the locally supplied plans are the ones given id 0 here.
        List<PlanListModel> list = new ArrayList<>();
        try {
            for (String item : planstr) {
                PlanListModel planListModel = new PlanListModel();
                planListModel.setId(0);
                planListModel.setBody(item);
                list.add(planListModel);
            }
            // Each cloud entry carries its time, and for meals its portion count, as JSON in
            // getBody(). A JSONException skips only that entry, and the others are still merged.
            for (devicesControlCustomListModel.DataDTO.ListDTO body : shovelPlanList) {
                try {
                    PlanListModel planListModel = new PlanListModel();
                    planListModel.setId(body.getId());
                    JSONObject object = new JSONObject(body.getBody());
                    // Cloud plans are rebuilt as non-repeating strings, because week bits
                    // "0000000" encode to hex "00". For example, a MealPlan entry with enable 1,
                    // date "08:30" and num 2, on a serial containing neither listed substring,
                    // becomes "1000830" followed by "0000global_ManualFeed_2". Any other attribute
                    // becomes a shovel plan string.
                    planListModel.setBody(body.getAttribute().equals("MealPlan") ? createMealPlan(body.getEnable(), "0000000", object.getString("date"), object.getInt("num"), body.getDeviceSerial()) : createShovelPlan(body.getEnable(), "0000000", object.getString("date")));
                    list.add(planListModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Sorts by characters 3–7, the zero-padded HHmm time, so plain string order is time
            // order: "0715" < "0830" < "1200". Bodies shorter than 5 characters get an empty key
            // and sort first.
            list.sort((o1, o2) -> {
                String substring1 = o1.getBody().length() >= 5 ? o1.getBody().substring(3, 7) : "";
                String substring2 = o2.getBody().length() >= 5 ? o2.getBody().substring(3, 7) : "";
                return substring1.compareTo(substring2);
            });
        } catch (Exception e) {
            // Any other failure, including one during sorting, is logged to file, and the list
            // built so far is returned as it stands.
            Common.saveLogToFile("合并清理计划数据：" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 创建清理计划
     *
     * @param enabledStatus 是否启用  1 or 0
     * @param weekEnableBit 在一周中的启用位，7位：周一至周日
     * @param time          时间，HH:mm
     * @return
     */
    public static String createShovelPlan(int enabledStatus, String weekEnableBit, String time) {
        // Colons are removed, so "08:30" becomes "0830"; a time already given as HHmm passes
        // through unchanged. The result must be exactly four digits to stay aligned with the
        // parsers' fixed positions.
        if (time.contains(":")) {
            time = time.replace(":", "");
        }
        Log.e("将清理计划数据拼接 weekEnable", weekEnableBit + "");
        // Week bits are read as binary and written as lowercase hex padded to two characters:
        // "1111111" -> 127 -> "7f", and "0000001" -> 1 -> " 1" -> "01". An eight-character input
        // such as "10000000" gives "80", which still fits the two-character field.
        String weekHex = Integer.toHexString(Integer.parseInt(weekEnableBit, 2));
        String weekEnable = String.format("%2s", weekHex).replace(' ', '0');
        // The layout is enable digit, two hex week digits, HHmm, then the fixed shovel suffix;
        // e.g. (1, "1111111", "08:30") gives "17f08301440customDomain_ManualShovel_true". The
        // parsers read only positions 0–7, so the suffix is carried but not decoded.
        return String.format("%d%s%s1440customDomain_ManualShovel_true", enabledStatus, weekEnable, time);
    }

    /**
     * 创建喂食计划字符串
     *
     * @param enabledStatus 是否启用  1 or 0
     * @param weekEnableBit 在一周中的启用位，7位：周一至周日
     * @param time          时间，HH:mm
     * @param num           份数
     * @param deviceSerial  宠物喂食器序列号
     * @return
     */
    public static String createMealPlan(int enabledStatus, String weekEnableBit, String time, int num, String deviceSerial) {
        // Colons are stripped as in createShovelPlan, so the four time digits land at positions
        // 3–7.
        if (time.contains(":")) {
            time = time.replace(":", "");
        }
        String weekHex = Integer.toHexString(Integer.parseInt(weekEnableBit, 2));
        String weekEnable = String.format("%2s", weekHex).replace(' ', '0');
        // Serials containing either listed substring get the short FP form, which VFMealPlan
        // parses by reading portions after the last 'P'. All others get the suffix form, whose
        // portions MealPlan reads after the last '_'. For example, (1, "0000011", "07:00", 3)
        // gives "1030700FP3" or "10307000000global_ManualFeed_3".
        if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650")) {
            return String.format("%d%s%sFP%d", enabledStatus, weekEnable, time, num);
        } else {
            return String.format("%d%s%s0000global_ManualFeed_%d", enabledStatus, weekEnable, time, num);
        }
    }

    /**
     * 清理计划字符串解析
     *
     * @param str
     * @return
     */
    public static Map<String, Object> ShovelPlan(String str) {
        Log.e("计划数据", str);
        // Position 0 is the enable digit, positions 1–2 the hex week byte and positions 3–7 HHmm.
        // Character.getNumericValue turns '1' into 1 and '0' into 0.
        int enableStatus = Character.getNumericValue(str.charAt(0));
        // Converts hex to binary to an eight-digit string: "7f" -> 127 -> "1111111" -> "01111111";
        // "80" -> "10000000"; "00" -> "00000000". The binary text is parsed as a decimal number
        // only so that %08d can left-pad it with zeros, and eight binary digits at most keep it
        // within int range.
        String binaryStr = Integer.toBinaryString(Integer.parseInt(str.substring(1, 3), 16));
        String weekEnable = String.format("%08d", Integer.parseInt(binaryStr));
        String timeStr = str.substring(3, 7);
        String hour = timeStr.substring(0, 2);
        String minute = timeStr.substring(2, 4);

        // The time is rebuilt as "HH:mm", so callers can parse it with an HH:mm formatter or pass
        // it to setPickerHourTime.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("enableStatus", enableStatus);
        resultMap.put("weekEnable", weekEnable);
        resultMap.put("time", hour + ":" + minute);
        return resultMap;
    }

    /**
     * 喂食计划字符串解析
     *
     * @param str
     * @return
     */
    public static Map<String, Object> MealPlan(String str) {
        Log.e("MealPlan", str);
        // Uses the same positions as ShovelPlan: enable at 0, hex week at 1–2 and HHmm at 3–7.
        int enableStatus = Character.getNumericValue(str.charAt(0));
        String binaryStr = Integer.toBinaryString(Integer.parseInt(str.substring(1, 3), 16));
        String weekEnable = String.format("%08d", Integer.parseInt(binaryStr));
        String timeStr = str.substring(3, 7);
        String hour = timeStr.substring(0, 2);
        String minute = timeStr.substring(2, 4);
        // The portion count is everything after the last underscore, so "...global_ManualFeed_3"
        // yields 3.
        int num = Integer.parseInt(str.substring(str.lastIndexOf("_") + 1));
        System.out.println("使能状态: " + (enableStatus == 1 ? "开启" : "关闭"));
        System.out.println("一周使能位: " + weekEnable);
        System.out.println("时间: " + hour + "时" + minute + "分");
        System.out.println("份数: " + num);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("enableStatus", enableStatus);
        resultMap.put("weekEnable", weekEnable);
        resultMap.put("time", hour + ":" + minute);
        resultMap.put("num", num);
        return resultMap;
    }


    /**
     * 获取系统当前时间
     *
     * @return
     */
    private static String getCurrentTime() {
        // Formatting to HH:mm drops the seconds, so callers compare plan times against the current
        // minute: at 08:30:45 a plan at 08:30 is no longer after now.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * 从所有餐时的日期中获取最近时间的餐时
     *
     * @param dataList
     * @return type：0，找到餐时；type：1，id=0，代表无餐时
     */
    public static Map<String, Object> getNextMealTime(Context mContext, List<PlanListModel> dataList) {
        // The current minute, today's date and a Monday-based weekday index are computed once and
        // shared by the search. The index runs from Monday 0 to Sunday 6, taken from ISO getValue
        // 1–7 minus one.
        String currentTimeStr = getCurrentTime();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        LocalTime currentTime = LocalTime.parse(currentTimeStr, formatter);
        LocalDate today = LocalDate.now();
        int dayOfWeek = today.getDayOfWeek().getValue() - 1;
        //从计划列表中获取最近时间的计划

        Optional<PlanData> nearestPlanOptional = getNearestMealPlan(dataList, currentTime, formatter, dayOfWeek);

        Map<String, Object> resultMap = new HashMap<>();

        if (nearestPlanOptional.isPresent()) {
            PlanData nearestPlan = nearestPlanOptional.get();
            // The chosen plan's body is parsed again to get its HH:mm and portion count for
            // display.
            Map<String, Object> objectMap = MealPlan(nearestPlan.planItem.getBody());
            String timeStr = (String) objectMap.get("time");
            int num = (int) objectMap.get("num");
            String dateStr = "";
            LocalDate mealDate = nearestPlan.enabledDate;

            // dateStr stays empty when the meal is today, holds the localized next-day text for
            // tomorrow, and holds MM-dd otherwise. For example, on a Wednesday a Monday-only plan
            // lands five days ahead and shows as its MM-dd.
            if (mealDate.isEqual(today)) {
            } else if (mealDate.isEqual(today.plusDays(1))) {
                dateStr = mContext.getString(R.string.common_text_theNextDay);
            } else {
                dateStr = mealDate.format(DateTimeFormatter.ofPattern("MM-dd"));
            }
            // type 0 means a plan was found. Both branches put the same five keys (id, timeStr,
            // num, dateStr and type), so callers read one shape.
            resultMap.put("id", nearestPlan.planItem.getId());
            resultMap.put("timeStr", timeStr);
            resultMap.put("num", num);
            resultMap.put("dateStr", dateStr);
            resultMap.put("type", 0);
        } else {
            // When no enabled plan has a future date, including when the list is empty, id and num
            // are 0, timeStr holds the localized no-meal-plan text and type is 1.
            resultMap.put("id", 0);
            resultMap.put("timeStr", mContext.getString(R.string.petFeeder_text_noMealPlan));
            resultMap.put("num", 0);
            resultMap.put("dateStr", "");
            resultMap.put("type", 1);
        }
        return resultMap;
    }

    /**
     * 根据当前时间从餐时列表中找到最近的一个餐时
     *
     * @param mealPlanList     餐时的列表
     * @param currentTime      当前时间的LocalTime对象
     * @param formatter        时间格式化器
     * @param currentDayOfWeek 当前天是一周中的哪一天，星期一为0
     * @return 返回最近时间的餐时对象或空
     */
    private static Optional<PlanData> getNearestMealPlan(List<PlanListModel> mealPlanList, LocalTime currentTime, DateTimeFormatter formatter, int currentDayOfWeek) {
        // For each plan, the body is parsed and disabled plans are dropped by returning null.
        // Candidate dates come from the week bits, and the earliest future one is kept as a
        // PlanData. The non-null results are then reduced with min on enabledDate plus time, so
        // the plan whose next occurrence is soonest wins.
        return mealPlanList.stream().map(planItem -> {
            Map<String, Object> objectMap = MealPlan(planItem.getBody());
            String timeStr = (String) objectMap.get("time");
            int enableStatus = (int) objectMap.get("enableStatus");
            String weekEnable = (String) objectMap.get("weekEnable");
            if (enableStatus != 1) {
                return null;
            }
            // 解析weekEnable数组以获取选项
            String trimmedWeekEnable = weekEnable.length() == 8 ? weekEnable.substring(1) : weekEnable;
            String reversedWeekEnable = new StringBuilder(trimmedWeekEnable).reverse().toString();
            List<LocalDate> matchingDates = new ArrayList<>();
            for (int i = 0; i < 7; ++i) {
                if (reversedWeekEnable.charAt(i) == '1') {
                    // Today's weekday counts as today only if the plan time is strictly later than
                    // the current minute; otherwise it becomes the same weekday next week.
                    if (i == currentDayOfWeek) {
                        // If it's the same day, check if the time is after the current time
                        LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                        if (timeOfDay.isAfter(currentTime)) {
                            matchingDates.add(LocalDate.now());
                        } else {
                            matchingDates.add(LocalDate.now().plusWeeks(1));
                        }
                    } else if (i > currentDayOfWeek) {
                        matchingDates.add(LocalDate.now().plusDays(i - currentDayOfWeek));
                    } else {
                        matchingDates.add(LocalDate.now().plusWeeks(1).plusDays(i - currentDayOfWeek));
                    }

                }

            }
            // With no weekday bit set, the plan is one-off: it is taken today if its time is still
            // ahead, otherwise tomorrow.
            if (!matchingDates.isEmpty()) {
            } else {
                // 未选择重复日期时，时间未过取今天，否则取明天
                LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                if (timeOfDay.isAfter(currentTime)) {
                    matchingDates.add(LocalDate.now());
                } else {
                    matchingDates.add(LocalDate.now().plusDays(1));
                }
            }
            // 从所有符合条件的日期中找到最接近当天的日期
            Optional<PlanData> optionalPlanData = matchingDates.stream().filter(date -> {
                // Drops any today date whose time has passed, then combines each date with the
                // plan time and keeps the earliest. Each plan has at most seven candidates.
                if (date.isEqual(LocalDate.now())) {
                    // If the date is today, check if the time meets the condition for today
                    LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                    return timeOfDay.isAfter(currentTime);
                }
                return true;
            }).map(date ->
                    LocalDateTime.of(date, LocalTime.parse(timeStr, formatter))
            ).sorted(Comparator.comparing(dateTime -> dateTime)).findFirst().map(
                    datetime -> new PlanData(timeStr, enableStatus, planItem, datetime.toLocalDate()));
            return optionalPlanData.orElse(null);
        }).filter(Objects::nonNull).min(Comparator.comparing(data -> LocalDateTime.of(data.enabledDate, LocalTime.parse(data.time, formatter))));
    }


    /**
     * 从所有清理计划中获取最近时间的清理计划
     *
     * @param dataList
     * @return type：0，找到清理计划；type：1，id=0，代表无清理计划
     */
    public static Map<String, Object> getNextShovelTime(Context mContext, List<PlanListModel> dataList) {
        // Same setup as getNextMealTime, but the search uses the shovel parser and the result has
        // no portion count.
        String currentTimeStr = getCurrentTime();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        LocalTime currentTime = LocalTime.parse(currentTimeStr, formatter);
        LocalDate today = LocalDate.now();
        int dayOfWeek = today.getDayOfWeek().getValue() - 1;
        //从计划列表中获取最近时间的计划

        Optional<PlanData> nearestPlanOptional = getNearestShovelPlan(dataList, currentTime, formatter, dayOfWeek);
        Map<String, Object> resultMap = new HashMap<>();

        if (nearestPlanOptional.isPresent()) {
            PlanData nearestPlan = nearestPlanOptional.get();
            Map<String, Object> objectMap = ShovelPlan(nearestPlan.planItem.getBody());
            String timeStr = (String) objectMap.get("time");
            String dateStr = "";
            LocalDate mealDate = nearestPlan.enabledDate;
            // Unlike the meal view, the date is always formatted in full as yyyy-MM-dd, even for
            // today.
            dateStr = mealDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            resultMap.put("id", nearestPlan.planItem.getId());
            resultMap.put("timeStr", timeStr);
            resultMap.put("dateStr", dateStr);
            resultMap.put("type", 0);
        } else {
            // When no enabled plan has a computed date, the result is id 0, the localized
            // no-clean-plan text and type 1.
            resultMap.put("id", 0);
            resultMap.put("timeStr", mContext.getString(R.string.catLitterBox_text_noCleanPlan));
            resultMap.put("dateStr", "");
            resultMap.put("type", 1);
        }
        return resultMap;
    }

    /**
     * 根据当前时间从清理计划列表中找到最近的一个清理计划
     *
     * @param mealPlanList     清理计划列表
     * @param currentTime      当前时间的LocalTime对象
     * @param formatter        时间格式化器
     * @param currentDayOfWeek 当前天是一周中的哪一天，星期一为0
     * @return 返回最近时间的清理计划对象
     */
    private static Optional<PlanData> getNearestShovelPlan(List<PlanListModel> mealPlanList, LocalTime currentTime, DateTimeFormatter formatter, int currentDayOfWeek) {
        // Runs the same per-plan search as getNearestMealPlan, with ShovelPlan parsing the body.
        // There is no one-off fallback here: a plan with no weekday bit set yields no candidate
        // dates, maps to null and is filtered out, so it is never chosen as the next clean.
        return mealPlanList.stream().map(planItem -> {
            Map<String, Object> objectMap = ShovelPlan(planItem.getBody());
            String timeStr = (String) objectMap.get("time");
            int enableStatus = (int) objectMap.get("enableStatus");
            String weekEnable = (String) objectMap.get("weekEnable");
            if (enableStatus != 1) {
                return null;
            }
            // 解析weekEnable数组以获取选项
            String trimmedWeekEnable = weekEnable.length() == 8 ? weekEnable.substring(1) : weekEnable;
            String reversedWeekEnable = new StringBuilder(trimmedWeekEnable).reverse().toString();
            List<LocalDate> matchingDates = new ArrayList<>();
            for (int i = 0; i < 7; ++i) {
                if (reversedWeekEnable.charAt(i) == '1') {
                    // Same-day rule: a time strictly later than the current minute means today,
                    // and an equal or earlier time means seven days later.
                    if (i == currentDayOfWeek) {
                        // If it's the same day, check if the time is after the current time
                        LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                        if (timeOfDay.isAfter(currentTime)) {
                            matchingDates.add(LocalDate.now());
                        } else {
                            matchingDates.add(LocalDate.now().plusWeeks(1));
                        }
                    } else if (i > currentDayOfWeek) {
                        // A later weekday is i minus today days ahead; an earlier weekday, in the
                        // branch below, wraps into next week.
                        matchingDates.add(LocalDate.now().plusDays(i - currentDayOfWeek));
                    } else {
                        matchingDates.add(LocalDate.now().plusWeeks(1).plusDays(i - currentDayOfWeek));
                    }

                }

            }
            // 从所有符合条件的日期中找到最接近当前日期的日期
            Optional<PlanData> optionalPlanData = matchingDates.stream().filter(date -> {
                // Today's candidate survives only if its time is still ahead, and the earliest
                // remaining date-time becomes this plan's PlanData.
                if (date.isEqual(LocalDate.now())) {
                    // If the date is today, check if the time meets the condition for today
                    LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                    return timeOfDay.isAfter(currentTime);
                }
                return true;
            }).map(date ->
                    LocalDateTime.of(date, LocalTime.parse(timeStr, formatter))
            ).sorted(Comparator.comparing(dateTime -> dateTime)).findFirst().map(
                    datetime -> new PlanData(timeStr, enableStatus, planItem, datetime.toLocalDate()));
            return optionalPlanData.orElse(null);
        }).filter(Objects::nonNull).min(Comparator.comparing(data -> LocalDateTime.of(data.enabledDate, LocalTime.parse(data.time, formatter))));
    }


    /**
     * Rounds the current time up to the next half hour and shows it in the picker. Minute 0 stays,
     * minutes 1–30 become :30, and minutes 31–59 become the next hour at :00. For example, 10:07
     * -> 10:30, 10:40 -> 11:00, and 23:45 -> 00:00 because of the modulo.
     */
    public static void setNearestFutureHalfHourTime(TimePicker mTimePicker) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (minute == 0) {
        } else if (minute <= 30) {
            minute = 30;
        } else {
            minute = 0;
            hour++;
            // 处理小时加1可能超出24的情况
            hour = hour % 24;
        }
        mTimePicker.setHour(hour);
        mTimePicker.setMinute(minute);
    }

    /**
     * Rounds to the nearest half hour instead. Minutes 0–14 go down to :00, 15–44 go to :30, and
     * 45–59 go up to the next hour at :00. So 10:14 -> 10:00, 10:15 -> 10:30 and 23:50 -> 00:00.
     */
    public static void setNearestHalfHourTime(TimePicker mTimePicker) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (minute < 15) {
            minute = 0;
        } else if (minute < 45) {
            minute = 30;
        } else {
            minute = 0;
            hour++;
            // 处理小时加1可能超出24的情况
            hour = hour % 24;
        }
        mTimePicker.setHour(hour);
        mTimePicker.setMinute(minute);
    }

    /**
     * Expects "HH:mm" as produced by the plan parsers; "08:30" sets hour 8 and minute 30, since
     * Integer.parseInt accepts the leading zeros.
     */
    public static void setPickerHourTime(TimePicker mTimePicker, String timeStr) {
        mTimePicker.setHour(Integer.parseInt(timeStr.split(":")[0]));
        mTimePicker.setMinute(Integer.parseInt(timeStr.split(":")[1]));
    }

    /**
     * 获取选中天字符
     *
     * @param str
     */
    public static String getReplayStr(Context mContext, String str) {
        // Names are indexed from Monday 0 to Sunday 6, the same order as the reversed week bits
        // used in the plan search.
        String daysOfWeek[] = {
                (String) mContext.getText(R.string.common_text_monday),
                (String) mContext.getText(R.string.common_text_tuesday),
                (String) mContext.getText(R.string.common_text_wednesday),
                (String) mContext.getText(R.string.common_text_thursday),
                (String) mContext.getText(R.string.common_text_friday),
                (String) mContext.getText(R.string.common_text_saturday),
                (String) mContext.getText(R.string.common_text_sunday)
        };
        // 使用StringBuilder来构建输出字符串
        StringBuilder selectedDaysBuilder = new StringBuilder();

        // 检查字符串是否全为0或全为1
        if (str.equals("0000000")) {
            // Seven zero bits, or the eight-bit forms "00000000" and "10000000", show as
            // do-not-repeat. "01111111" and "1111111" show as every day, and anything else is
            // listed day by day.
            selectedDaysBuilder.append(mContext.getText(R.string.initialSetup_input_doNotRepeat));
        } else if (str.equals("00000000") || str.equals("10000000")) {
            selectedDaysBuilder.append(mContext.getText(R.string.initialSetup_input_doNotRepeat));
        } else if (str.equals("01111111")) {
            selectedDaysBuilder.append(mContext.getText(R.string.common_text_everyDay));
        } else if (str.equals("1111111")) {
            selectedDaysBuilder.append(mContext.getText(R.string.common_text_everyDay));
        } else {
            // 遍历字符串的每个字符
            for (int i = 0; i < str.length(); i++) {
                // 检查当前字符是否为"1"
                if (str.charAt(str.length() - 1 - i) == '1') {
                    // Characters are read from the right, so i is the weekday with Monday 0. With
                    // an eight-character string, i reaches 7 at the leading bit, which has no day
                    // name and ends the loop. For example, "0000101" gives Monday and Wednesday,
                    // joined by ", ".
                    if (i == 7) break;
                    // 如果不是第一个选项，则添加逗号和空格
                    if (selectedDaysBuilder.length() > 0) {
                        selectedDaysBuilder.append(", ");
                    }

                    // 添加当前选项的星期名称
                    selectedDaysBuilder.append(daysOfWeek[i]);
                }
            }
        }


        // 返回拼接的选中的星期名称
        return selectedDaysBuilder.toString();
    }

    /**
     * Maps a status code from 0 to 18 to display text: some codes use localized resources and
     * others fixed Chinese text. Any other code returns an empty string. It uses the
     * application-wide context, so it takes no Context parameter.
     */
    public static String getManualShovelStr(int item) {
        String msg = "";
        switch (item) {
            case 0:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_normal);
                break;
            case 1:
                msg = "转桶电机堵转";
                break;
            case 2:
                msg = "转桶转动位置传感器检测失败";
                break;
            case 3:
                msg = "集便仓电机堵转";
                break;
            case 4:
                msg = "转桶不在位";
                break;
            case 5:
                msg = "上盖打开";
                break;
            case 6:
                msg = "集便仓被拉出";
                break;
            case 7:
                msg = "集便仓满";
                break;
            case 8:
                msg = "猫咪进入";
                break;
            case 9:
                msg = "猫咪靠近";
                break;
            case 10:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_deviceCleaningInProgress);
                break;
            case 11:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_catLitterIsBeingSmoothedOut);
                break;
            case 12:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_duringdeviceSandReplenishment);
                break;
            case 13:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_duringdeviceSandCleaning);
                break;
            case 14:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_entranceFacingUpwards);
                break;
            case 15:
                msg = MyApplication.applicationContext.getString(R.string.catLitterBox_text_resettingInProgress);
                break;
            case 16:
                msg = "设备正忙";
                break;
            case 17:
                msg = "设备故障";
                break;
            case 18:
                msg = "设备异常";
                break;
        }
        return msg;
    }

    /**
     * 获取多语言文案
     *
     * @param context  上下文,Activity
     * @param key      语言key
     * @param msgParam 文案参数
     * @return 文案
     */
    public static String getTextByKey(Context context, String key, Object... msgParam) {
        try {
            Log.e("key", key);
            // Looks the key up as a string resource name in the app package. getIdentifier returns
            // 0 when no such resource exists, and then the key itself is returned, so an unknown
            // "foo_bar" comes back as "foo_bar". A found resource is used as a format pattern for
            // msgParam.
            int resourceId = context.getResources().getIdentifier(key, "string", context.getPackageName());
            return resourceId == 0 ? key : String.format(context.getString(resourceId), msgParam);
        } catch (Exception e) {
            // Any exception, such as a format pattern whose placeholders do not match msgParam, is
            // logged to Logcat and to the log file, and the method returns an empty string.
            e.printStackTrace();
            Log.e("多语言文案报错", e.getMessage());
            Common.saveLogToFile("多语言文案报错:" + e.getMessage());
            return "";
        }
    }


    /**
     * 判断新计划的时间和已经存在的计划时间冲突数据
     *
     * @param newPlan   计划字符串
     * @param weekEable 一周使能数据
     * @param planList  存在的计划列表
     * @param tag       0:喂食计划；1：清理计划
     * @param index     需要跳过的计划索引
     * @return
     */
    public static boolean isExistPlan(String newPlan, String weekEable, List<PlanListModel> planList, int tag, int index) {
        // Checks a new meal or clean plan for conflicts. newPlan must be an encoded plan string
        // whose characters 3–7 are its HHmm, and weekEable its week bits in 7- or 8-character
        // form. index is skipped so an edited plan is not compared with its own old copy; a value
        // outside the list checks every entry. Returns true at the first clash.
        boolean b = false;
        String newPlanTime = newPlan.substring(3, 7);
        for (int i = 0; i < planList.size(); i++) {
            //循环时剔除指定索引
            if (i == index) {
                continue;
            }
            //获取计划列表
            String weekEnableStr = "";
            // tag 0 reads the bits with MealPlan and tag 1 with ShovelPlan, so tag must be one of
            // these two values. Both parsers return an eight-digit string, whose leading bit is
            // then cut, leaving seven day bits.
            switch (tag) {
                case 0://喂食计划
                    weekEnableStr = (String) MealPlan(planList.get(i).getBody()).get("weekEnable");
                    break;
                case 1://清理计划
                    weekEnableStr = (String) ShovelPlan(planList.get(i).getBody()).get("weekEnable");
                    break;
            }
            weekEnableStr = weekEnableStr.substring(1);

            // Times are compared as raw HHmm text taken from the same positions in both strings.
            String planTime = planList.get(i).getBody().substring(3, 7);
            // An eight-character new week string is cut to its last seven bits so both sides
            // align. Because the parameter itself is reassigned, it stays seven characters for the
            // rest of the loop.
            if (weekEable.length() == 8) {
                weekEable = weekEable.substring(1);
            }
            //时间相同条件下
            if (planTime.equals(newPlanTime)) {
                // A clash needs the same minute plus one of these: existing every-day and new
                // no-day, existing no-day and new every-day, identical bits, or at least one
                // shared weekday. For example, existing "0000101" (Mon, Wed) and new "0000100"
                // (Wed) at 0830 share position 4 and clash, while "0000001" and "0000010" do not.
                if (weekEnableStr.equals("1111111") && weekEable.equals("0000000")) {
                    b = true;
                    break;
                } else if (weekEnableStr.equals("0000000") && weekEable.equals("1111111")) {
                    b = true;
                    break;
                }
                if (weekEable.length() == 8 && weekEable.substring(1).equals(weekEnableStr)) {
                    b = true;
                    break;
                }
                if (weekEable.equals(weekEnableStr)) {
                    b = true;
                    break;
                }
                if (weekEable.equals(weekEnableStr)) {
                    b = true;
                    break;
                } else {
                    boolean result = false;
                    // Position j stands for the same weekday in both strings, so one shared '1' is
                    // enough for a clash.
                    for (int j = 0; j < 7; j++) {
                        if (weekEable.charAt(j) == weekEnableStr.charAt(j) && weekEable.charAt(j) == '1') {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        b = true;
                        break;
                    }
                }
            }
        }


        return b;
    }


    /**
     * 某些通知文案可以由用户手动关闭的(特殊通知)
     */
    public static boolean noticeIsCanClose(String textId) {
        // Returns true only for an exact match with one of these string-resource names; any other
        // id, including null, gives false.
        String[] arr = {
                "catLitterBox_text_sandSiloCleaning",
                "catLitterBox_text_toiletCleaning",
                "petFeeder_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens",
                "petFeeder_input_suggestCleaningAfterXDays",
                "catLitterBox_text_litterMarginSandBucket",
                "catLitterBox_text_drawerPos",
                "catLitterBox_text_doorFrameNotInstalledAndEquipmentCannotCleanedAndReinstall",
                "catLitterBox_text_sandFillingBucketNotInstalledNoSandFillingAction",
                "catLitterBox_text_doorFrameNeedsRemoved",
                "catLitterBox_text_RecommendedWipeAndMonitorInfraredLensProlongedUseCauseDust",
                "catLitterBox_push_sandReplenishmentBucketNotInstalled"
        };
        for (String item : arr) {
            if (item.equals(textId)) {
                return true;
            }
        }
        return false;
    }


    public static void updateFeederMealPlan(String newPlanBody) {
        try {
            // Reads, modifies and writes back a JSON array of plan strings kept in shared
            // preferences. An empty stored value starts a new array, and the new body is appended
            // at the end without a duplicate check. A malformed stored value throws, the exception
            // is printed and nothing is saved.
            String planListStr = SharedPreferencesUtils.getStringValue(StaticDataUtils.feederMealPlan);
            JSONArray planList = new JSONArray();
            if (!planListStr.equals("")) {
                planList = new JSONArray(planListStr);
            }
            planList.put(newPlanBody);
            SharedPreferencesUtils.setStringValue(StaticDataUtils.feederMealPlan, planList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one result of the next-plan search: the time as HH:mm, the parsed enable status, the
     * source PlanListModel and the date of its next occurrence. Candidates are ordered by
     * enabledDate plus time.
     */
    static class PlanData {
        String time;
        int enableStatus;
        PlanListModel planItem;
        LocalDate enabledDate;

        PlanData(String time, int enableStatus, PlanListModel planItem, LocalDate enabledDate) {
            this.time = time;
            this.enableStatus = enableStatus;
            this.planItem = planItem;
            this.enabledDate = enabledDate;
        }
    }

    /**
     * 创建视频运行计划列表，并按开始时间排序
     */
    public static List<PlanListModel> createVideoPlanList(List<String> planstr) {
        List<PlanListModel> list = new ArrayList<>();
        try {
            for (String item : planstr) {
                // Under createVideoPlan's layout, these two bodies read enable 1 or 0, week "7f",
                // start 0000 and end 0000, the all-days midnight-to-midnight plans. Both are left
                // out of the list.
                if (item.equals("17f00000000_VP")) continue;
                if (item.equals("07f00000000_VP")) continue;
                PlanListModel planListModel = new PlanListModel();
                planListModel.setId(0);
                planListModel.setBody(item);
                list.add(planListModel);
            }
            // Sorted only by the start HHmm at characters 3–7, so two plans starting at 0800 keep
            // their input order whatever their end times.
            list.sort((o1, o2) -> {
                String substring1 = o1.getBody().length() >= 5 ? o1.getBody().substring(3, 7) : "";
                String substring2 = o2.getBody().length() >= 5 ? o2.getBody().substring(3, 7) : "";
                return substring1.compareTo(substring2);
            });
        } catch (Exception e) {
            Common.saveLogToFile("摄像头运行计划数据：" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 视频运行计划字符串拼接
     *
     * @param enabledStatus 是否启用  1 or 0
     * @param weekEnableBit 在一周中的启用位，7位：周一至周日
     * @param startTime     开始时间，HH:mm
     * @param endTime       结束时间，HH:mm
     * @return
     */
    public static String createVideoPlan(int enabledStatus, String weekEnableBit, String startTime, String endTime) {
        if (startTime.contains(":")) {
            startTime = startTime.replace(":", "");
        }
        if (endTime.contains(":")) {
            endTime = endTime.replace(":", "");
        }
        String weekHex = Integer.toHexString(Integer.parseInt(weekEnableBit, 2));
        String weekEnable = String.format("%2s", weekHex).replace(' ', '0');
        // The layout is enable digit, two hex week digits, start HHmm, end HHmm, then "_VP". For
        // example, (1, "0011111", "08:00", "18:00") encodes 31 as "1f" and gives "11f08001800_VP".
        return String.format("%d%s%s%s_VP", enabledStatus, weekEnable, startTime, endTime);
    }

    /**
     * 摄像头运行计划字符串解析
     *
     * @return
     */
    public static Map<String, Object> VideoPlan(String str) {
        Log.e("VideoPlan", str);
        // Enable and week use the same positions as the other parsers; the start is at 3–7 and the
        // end at 7–11, both returned as HH:mm.
        int enableStatus = Character.getNumericValue(str.charAt(0));
        String binaryStr = Integer.toBinaryString(Integer.parseInt(str.substring(1, 3), 16));
        String weekEnable = String.format("%08d", Integer.parseInt(binaryStr));
        String startTimeStr = str.substring(3, 7);
        String startHour = startTimeStr.substring(0, 2);
        String startMinute = startTimeStr.substring(2, 4);
        String endTimeStr = str.substring(7, 11);
        String endHour = endTimeStr.substring(0, 2);
        String endMinute = endTimeStr.substring(2, 4);

        System.out.println("摄像头使能状态: " + (enableStatus == 1 ? "开启" : "关闭"));
        System.out.println("摄像头一周使能位: " + weekEnable);
        System.out.println("摄像头开始时间: " + startHour + "时" + startMinute + "分");
        System.out.println("摄像头结束时间: " + endHour + "时" + endMinute + "分");
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("enableStatus", enableStatus);
        resultMap.put("weekEnable", weekEnable);
        resultMap.put("startTime", startHour + ":" + startMinute);
        resultMap.put("endTime", endHour + ":" + endMinute);
        return resultMap;
    }


    /**
     * 判断新计划的时间或星期和已经存在的计划时间或星期冲突数据
     *
     * @param newPlan        计划字符串
     * @param weekEable      一周使能数据
     * @param videoPlanList  存在的计划列表
     * @param planindex      计划所在位置
     * @return
     */
    public static boolean isExistVideoPlan(String newPlan, String weekEable, List<PlanListModel> videoPlanList, int planindex) {
        // Checks camera run plans for conflicts. newPlan has its start at 3–7 and its end at 7–11,
        // and weekEable is given as seven day bits. planindex is skipped so an edited plan does
        // not clash with itself.
        boolean b = false;
        String newPlanStartTime = newPlan.substring(3, 7);
        String newPlanEndTime = newPlan.substring(7, 11);
        for (int i = 0; i < videoPlanList.size(); i++) {
            //循环时剔除指定索引
            if (i == planindex) {
                continue;
            }
            String weekEnableStr = "";
            //获取计划列表
            weekEnableStr = (String) VideoPlan(videoPlanList.get(i).getBody()).get("weekEnable");
            // VideoPlan returns eight digits; dropping the leading one leaves seven to compare
            // with weekEable.
            weekEnableStr = weekEnableStr.substring(1);

            String videoPlanStartTime = videoPlanList.get(i).getBody().substring(3, 7);
            String videoPlanEndTime = videoPlanList.get(i).getBody().substring(7, 11);

            //时间相同或重叠条件下
            if (videoPlanStartTime.equals(newPlanStartTime) || videoPlanEndTime.equals(newPlanEndTime) || isScope(newPlanStartTime, newPlanEndTime, videoPlanStartTime, videoPlanEndTime)) {
                // Time overlap means a shared start, a shared end or any intersection found by
                // isScope, including ranges that cross midnight. It then counts as a clash when
                // the existing plan is every-day and the new one has no day, when the bits are
                // equal, or when they share a weekday.
                if (weekEnableStr.equals("1111111") && weekEable.equals("0000000")) {
                    b = true;
                    break;
                }
                if (weekEable.equals(weekEnableStr)) {
                    b = true;
                    break;
                } else {
                    boolean result = false;
                    //某一位同时满足条件，则结果为true
                    for (int j = 0; j < 7; j++) {
                        // j runs over seven positions only, so weekEable must have at least seven
                        // characters in the same order as the stored bits.
                        if (weekEable.charAt(j) == weekEnableStr.charAt(j) && weekEable.charAt(j) == '1') {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        b = true;
                        break;
                    }
                }
            }
        }
        return b;
    }

    /**
     * 判断时间范围交集数据
     */
    private static boolean isScope(String ns, String ne, String cs, String ce) {
        boolean b = false;
        // Each HHmm string becomes a LocalTime, so "2230" -> 22:30. t1–t2 is the new range and
        // t3–t4 the current one, and an end before its start means that range crosses midnight.
        LocalTime t1 = LocalTime.of(Integer.parseInt(ns.substring(0, 2)), Integer.parseInt(ns.substring(2)));
        LocalTime t2 = LocalTime.of(Integer.parseInt(ne.substring(0, 2)), Integer.parseInt(ne.substring(2)));
        LocalTime t3 = LocalTime.of(Integer.parseInt(cs.substring(0, 2)), Integer.parseInt(cs.substring(2)));
        LocalTime t4 = LocalTime.of(Integer.parseInt(ce.substring(0, 2)), Integer.parseInt(ce.substring(2)));
        boolean np = false, cp = false;
        if (t2.isBefore(t1)) {
            np = true;
        }
        if (t4.isBefore(t3)) {
            cp = true;
        }
        // Ends are inclusive throughout, so touching ranges overlap: new 08:00–10:00 and current
        // 10:00–12:00 meet both non-wrapping conditions. For new 22:00–02:00 against current
        // 01:00–03:00, the current start 01:00 is not after 02:00, so the wrapped branch reports
        // overlap. Equal start and end, such as 0000–0000, is treated as a single non-wrapping
        // instant.
        if (np && cp) {//都跨天的情况下，默认都会重叠，比如23:00-02:00
            b = true;
        } else if (np) {//新计划跨天,当前计划没跨天，跨天范围与按天范围存在交集
            if (!t4.isBefore(t1) || !t3.isAfter(t2)) {
                b = true;
            }
        } else if (cp) {//如果当前计划跨天，新计划没跨天，新计划结束时间不早于当前计划开始时间 或者 新计划开始时间不晚于当前计划结束时间
            if (!t2.isBefore(t3) || !t1.isAfter(t4)) {
                b = true;
            }
        } else {//都没跨天的情况下，新计划结束时间不早于当前计划开始时间，且当前计划结束时间不早于新计划开始时间，则存在交集
            if (!t2.isBefore(t3) && !t4.isBefore(t1)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 宠物喂食运行计划创建工具
     */
    public static List<PlanListModel> createVFPlanList(List<String> planstr) {
        // Wraps each FP feeder plan string with id 0 and sorts by the HHmm at characters 3–7;
        // unlike the video lists, no entries are skipped.
        List<PlanListModel> list = new ArrayList<>();
        try {
            for (String item : planstr) {
                PlanListModel planListModel = new PlanListModel();
                planListModel.setId(0);
                planListModel.setBody(item);
                list.add(planListModel);
            }
            list.sort((o1, o2) -> {
                String substring1 = o1.getBody().length() >= 5 ? o1.getBody().substring(3, 7) : "";
                String substring2 = o2.getBody().length() >= 5 ? o2.getBody().substring(3, 7) : "";
                return substring1.compareTo(substring2);
            });
        } catch (Exception e) {
            Common.saveLogToFile("合并清理计划数据：" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 宠物喂食器喂食计划字符串解析
     *
     * @param str
     * @return
     */
    public static Map<String, Object> VFMealPlan(String str) {
        Log.e("MealPlan", str);
        // Same layout as MealPlan up to position 7, but the portion count follows the last 'P'. So
        // "1030700FP3" gives 3 portions at 07:00 with week bits "00000011".
        int enableStatus = Character.getNumericValue(str.charAt(0));
        String binaryStr = Integer.toBinaryString(Integer.parseInt(str.substring(1, 3), 16));
        String weekEnable = String.format("%08d", Integer.parseInt(binaryStr));
        String timeStr = str.substring(3, 7);
        String hour = timeStr.substring(0, 2);
        String minute = timeStr.substring(2, 4);
        int num = Integer.parseInt(str.substring(str.lastIndexOf("P") + 1));
        System.out.println("VF使能状态: " + (enableStatus == 1 ? "开启" : "关闭"));
        System.out.println("一周使能位: " + weekEnable);
        System.out.println("时间: " + hour + "时" + minute + "分");
        System.out.println("份数: " + num);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("enableStatus", enableStatus);
        resultMap.put("weekEnable", weekEnable);
        resultMap.put("time", hour + ":" + minute);
        resultMap.put("num", num);
        return resultMap;
    }

    /**
     * Builds the FP form that VFMealPlan reads: enable digit, two hex week digits, HHmm, "FP",
     * then the portion count. For example, (1, "1000000", "12:00", 2) encodes 64 as "40" and gives
     * "1401200FP2".
     */
    public static String createVFMealPlan(int enabledStatus, String weekEnableBit, String time, int num) {
        if (time.contains(":")) {
            time = time.replace(":", "");
        }
        String weekHex = Integer.toHexString(Integer.parseInt(weekEnableBit, 2));
        String weekEnable = String.format("%2s", weekHex).replace(' ', '0');
        return String.format("%d%s%sFP%d", enabledStatus, weekEnable, time, num);
    }


    /**
     * 判断新计划的时间和已经存在的计划时间冲突数据
     *
     * @param newPlan   计划字符串
     * @param weekEable 一周使能数据
     * @param planList  存在的计划列表
     * @param index     需要跳过的计划索引
     * @return
     */
    public static boolean isExistVFPlan(String newPlan, String weekEable, List<PlanListModel> planList, int index) {
        // In the feeder conflict check, both sides are compared as eight-digit strings with the
        // leading bit included, so weekEable must be eight characters. The same HHmm plus equal
        // bits or a shared '1' is a clash. So two one-off plans "10000000" at 0700 clash, as do
        // "00000101" and "00000100".
        boolean b = false;
        String newPlanTime = newPlan.substring(3, 7);
        for (int i = 0; i < planList.size(); i++) {
            //循环时剔除指定索引
            if (i == index) {
                continue;
            }
            //获取计划列表
            String weekEnableStr = "";
            weekEnableStr = (String) VFMealPlan(planList.get(i).getBody()).get("weekEnable");
            String planTime = planList.get(i).getBody().substring(3, 7);
            //时间相同条件下
            if (planTime.equals(newPlanTime)) {
                if (weekEable.equals(weekEnableStr)) {
                    b = true;
                    break;
                } else {
                    boolean result = false;
                    for (int j = 0; j < 8; j++) {
                        if (weekEable.charAt(j) == weekEnableStr.charAt(j) && weekEable.charAt(j) == '1') {
                            result = true;
                            break;
                        }
                    }
                    if (result) {
                        b = true;
                        break;
                    }
                }

            }
        }
        return b;
    }


    /**
     * Feeder counterpart of getNextMealTime: it runs the same date search and returns the same
     * result keys, but parses bodies with VFMealPlan, so the portion count comes from the FP
     * suffix.
     */
    public static Map<String, Object> getVFNextMealTime(Context mContext, List<PlanListModel> dataList) {
        String currentTimeStr = getCurrentTime();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        LocalTime currentTime = LocalTime.parse(currentTimeStr, formatter);
        LocalDate today = LocalDate.now();
        int dayOfWeek = today.getDayOfWeek().getValue() - 1;
        //从计划列表中获取最近时间的计划

        Optional<PlanData> nearestPlanOptional = getVFNearestMealPlan(dataList, currentTime, formatter, dayOfWeek);

        Map<String, Object> resultMap = new HashMap<>();

        if (nearestPlanOptional.isPresent()) {
            PlanData nearestPlan = nearestPlanOptional.get();
            Map<String, Object> objectMap = VFMealPlan(nearestPlan.planItem.getBody());
            String timeStr = (String) objectMap.get("time");
            int num = (int) objectMap.get("num");
            String dateStr = "";
            LocalDate mealDate = nearestPlan.enabledDate;

            // Today gives an empty dateStr, tomorrow the localized next-day text, and later dates
            // MM-dd.
            if (mealDate.isEqual(today)) {
            } else if (mealDate.isEqual(today.plusDays(1))) {
                dateStr = mContext.getString(R.string.common_text_theNextDay);
            } else {
                dateStr = mealDate.format(DateTimeFormatter.ofPattern("MM-dd"));
            }
            resultMap.put("id", nearestPlan.planItem.getId());
            resultMap.put("timeStr", timeStr);
            resultMap.put("num", num);
            resultMap.put("dateStr", dateStr);
            resultMap.put("type", 0);
        } else {
            resultMap.put("id", 0);
            resultMap.put("timeStr", mContext.getString(R.string.petFeeder_text_noMealPlan));
            resultMap.put("num", 0);
            resultMap.put("dateStr", "");
            resultMap.put("type", 1);
        }


        return resultMap;
    }


    /**
     * Runs the same per-plan search as getNearestMealPlan, with VFMealPlan as the parser. When no
     * weekday bit is set, it also falls back to today or tomorrow.
     */
    private static Optional<PlanData> getVFNearestMealPlan(List<PlanListModel> mealPlanList, LocalTime currentTime, DateTimeFormatter formatter, int currentDayOfWeek) {
        return mealPlanList.stream().map(planItem -> {
            Map<String, Object> objectMap = VFMealPlan(planItem.getBody());
            String timeStr = (String) objectMap.get("time");
            int enableStatus = (int) objectMap.get("enableStatus");
            String weekEnable = (String) objectMap.get("weekEnable");
            if (enableStatus != 1) {
                return null;
            }
            // 解析weekEnable数组以获取选项
            String trimmedWeekEnable = weekEnable.length() == 8 ? weekEnable.substring(1) : weekEnable;
            // Drops the leading bit and reverses the seven day bits, so index i is weekday i with
            // Monday 0.
            String reversedWeekEnable = new StringBuilder(trimmedWeekEnable).reverse().toString();
            List<LocalDate> matchingDates = new ArrayList<>();

            for (int i = 0; i < 7; ++i) {
                if (reversedWeekEnable.charAt(i) == '1') {
                    if (i == currentDayOfWeek) {
                        // If it's the same day, check if the time is after the current time
                        LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                        if (timeOfDay.isAfter(currentTime)) {
                            matchingDates.add(LocalDate.now());
                        } else {
                            matchingDates.add(LocalDate.now().plusWeeks(1));
                        }
                    } else if (i > currentDayOfWeek) {
                        matchingDates.add(LocalDate.now().plusDays(i - currentDayOfWeek));
                    } else {
                        matchingDates.add(LocalDate.now().plusWeeks(1).plusDays(i - currentDayOfWeek));
                    }

                }

            }
            // With no weekday bit set, the plan is one-off: it is taken today if its time is still
            // ahead, otherwise tomorrow.
            if (!matchingDates.isEmpty()) {
            } else {
                // 未选择重复日期时，时间未过取今天，否则取明天
                LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                if (timeOfDay.isAfter(currentTime)) {
                    matchingDates.add(LocalDate.now());
                } else {
                    matchingDates.add(LocalDate.now().plusDays(1));
                }
            }
            // 从所有符合条件的日期中找到最接近当天的日期
            Optional<PlanData> optionalPlanData = matchingDates.stream().filter(date -> {
                // Only a today date with a later time survives. The earliest date-time becomes
                // this plan's PlanData, and the outer min then picks the earliest plan.
                if (date.isEqual(LocalDate.now())) {
                    // If the date is today, check if the time meets the condition for today
                    LocalTime timeOfDay = LocalTime.parse(timeStr, formatter);
                    return timeOfDay.isAfter(currentTime);
                }
                return true;
            }).map(date ->
                    LocalDateTime.of(date, LocalTime.parse(timeStr, formatter))
            ).sorted(Comparator.comparing(dateTime -> dateTime)).findFirst().map(
                    datetime -> new PlanData(timeStr, enableStatus, planItem, datetime.toLocalDate()));
            return optionalPlanData.orElse(null);
        }).filter(Objects::nonNull).min(Comparator.comparing(data -> LocalDateTime.of(data.enabledDate, LocalTime.parse(data.time, formatter))));
    }


    /**
     * 获取选中天字符
     *
     * @param str
     */
    public static String getVFReplayStr(Context mContext, String str) {
        // Names run Monday first, matching the right-to-left reading of the bits below.
        String daysOfWeek[] = {
                (String) mContext.getText(R.string.common_text_monday),
                (String) mContext.getText(R.string.common_text_tuesday),
                (String) mContext.getText(R.string.common_text_wednesday),
                (String) mContext.getText(R.string.common_text_thursday),
                (String) mContext.getText(R.string.common_text_friday),
                (String) mContext.getText(R.string.common_text_saturday),
                (String) mContext.getText(R.string.common_text_sunday)
        };
        // 使用StringBuilder来构建输出字符串
        StringBuilder selectedDaysBuilder = new StringBuilder();

        // 8位且首位为1表示不重复
        if (str.length() == 8 && str.startsWith("1")) {
            // Any eight-character string with a leading 1, such as "10000101", shows as
            // do-not-repeat whatever its other bits are. "01111111" and "1111111" show as every
            // day. Other strings list their days, read from the right with Monday first, and an
            // all-zero string lists none.
            selectedDaysBuilder.append(mContext.getText(R.string.initialSetup_input_doNotRepeat));
        } else if (str.equals("01111111")) {
            selectedDaysBuilder.append(mContext.getText(R.string.common_text_everyDay));
        } else if (str.equals("1111111")) {
            selectedDaysBuilder.append(mContext.getText(R.string.common_text_everyDay));
        } else {
            // 遍历字符串的每个字符
            for (int i = 0; i < str.length(); i++) {
                // 检查当前字符是否为"1"
                if (str.charAt(str.length() - 1 - i) == '1') {
                    // i equals 7 only at the leading bit of an eight-character string, which has
                    // no name in the seven-entry array.
                    if (i == 7) break;
                    // 如果不是第一个选项，则添加逗号和空格
                    if (selectedDaysBuilder.length() > 0) {
                        selectedDaysBuilder.append(", ");
                    }

                    // 添加当前选项的星期名称
                    selectedDaysBuilder.append(daysOfWeek[i]);
                }
            }
        }


        // 返回拼接的选中的星期名称
        return selectedDaysBuilder.toString();
    }


    /**
     * 创建摄像头视频运行计划列表，并按开始时间排序
     */
    public static List<PlanListModel> createCameraVideoPlanList(List<String> planstr) {
        List<PlanListModel> list = new ArrayList<>();
        try {
            for (String item : planstr) {
                // Under createCameraVideoPlan's layout, these two bodies are the all-days
                // 00:00–00:00 plans in enabled and disabled form, and both are kept out of the
                // list.
                if (item.equals("17f00000000global_VideoPlan")) continue;
                if (item.equals("07f00000000global_VideoPlan")) continue;
                PlanListModel planListModel = new PlanListModel();
                planListModel.setId(0);
                planListModel.setBody(item);
                list.add(planListModel);
            }
            // Ordered by the start HHmm at characters 3–7; end times do not affect the order.
            list.sort((o1, o2) -> {
                String substring1 = o1.getBody().length() >= 5 ? o1.getBody().substring(3, 7) : "";
                String substring2 = o2.getBody().length() >= 5 ? o2.getBody().substring(3, 7) : "";
                return substring1.compareTo(substring2);
            });
        } catch (Exception e) {
            Common.saveLogToFile("摄像头运行计划数据：" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 视频运行计划字符串拼接
     *
     * @param enabledStatus 是否启用  1 or 0
     * @param weekEnableBit 在一周中的启用位，7位：周一至周日
     * @param startTime     开始时间，HH:mm
     * @param endTime       结束时间，HH:mm
     * @return
     */
    public static String createCameraVideoPlan(int enabledStatus, String weekEnableBit, String startTime, String endTime) {
        if (startTime.contains(":")) {
            startTime = startTime.replace(":", "");
        }
        if (endTime.contains(":")) {
            endTime = endTime.replace(":", "");
        }
        String weekHex = Integer.toHexString(Integer.parseInt(weekEnableBit, 2));
        String weekEnable = String.format("%2s", weekHex).replace(' ', '0');
        // Same layout as createVideoPlan but with a "global_VideoPlan" suffix. For example, (0,
        // "1111111", "22:00", "06:00") gives "07f22000600global_VideoPlan".
        return String.format("%d%s%s%sglobal_VideoPlan", enabledStatus, weekEnable, startTime, endTime);
    }


    /**
     * 时段抑制功能字符串解析
     *
     * @param str
     * @return
     */
    public static Map<String, Object> timerModel(String str) {
        Log.e("timerModel", str);
        // Timer strings carry no week field: enable digit at 0, start HHmm at 1–5 and end HHmm at
        // 5–9. For example, "122000600" gives enabled, 22:00 to 06:00.
        int enableStatus = Character.getNumericValue(str.charAt(0));
        String startTimeStr = str.substring(1, 5);
        String startHour = startTimeStr.substring(0, 2);
        String startMinute = startTimeStr.substring(2, 4);
        String endTimeStr = str.substring(5, 9);
        String endHour = endTimeStr.substring(0, 2);
        String endMinute = endTimeStr.substring(2, 4);

        System.out.println("摄像头使能状态: " + (enableStatus == 1 ? "开启" : "关闭"));
        System.out.println("摄像头开始时间: " + startHour + "时" + startMinute + "分");
        System.out.println("摄像头结束时间: " + endHour + "时" + endMinute + "分");
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("enableStatus", enableStatus);
        resultMap.put("startTime", startHour + ":" + startMinute);
        resultMap.put("endTime", endHour + ":" + endMinute);
        return resultMap;
    }


    /**
     * 判断视频抑制计划时间和已经存在的计划时间冲突数据
     *
     * @param newPlan        计划字符串
     * @param videoPlanList  存在的计划列表
     * @param planindex      计划所在位置
     * @return
     */
    public static boolean isExistTimerModel(String newPlan, List<DeviceTimerModel.DataDTO.ListDTO> videoPlanList, int planindex) {
        // Checks timer entries for conflicts without any weekday test, so a shared start, a shared
        // end or an intersecting range clashes; isScope handles midnight crossing. Each existing
        // entry's getTime() must follow the timerModel layout. planindex is skipped so an edited
        // entry is not compared with itself.
        boolean b = false;
        String newPlanStartTime = newPlan.substring(1, 5);
        String newPlanEndTime = newPlan.substring(5, 9);
        for (int i = 0; i < videoPlanList.size(); i++) {
            //循环时剔除指定索引
            if (i == planindex) {
                continue;
            }
            String videoPlanStartTime = videoPlanList.get(i).getTime().substring(1, 5);
            String videoPlanEndTime = videoPlanList.get(i).getTime().substring(5, 9);

            //时间相同或重叠条件下
            if (videoPlanStartTime.equals(newPlanStartTime) || videoPlanEndTime.equals(newPlanEndTime) || isScope(newPlanStartTime, newPlanEndTime, videoPlanStartTime, videoPlanEndTime)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * 判断当前时间，是什么模式
     *
     * @param now   当前时间（24小时制）
     * @param start 开始时间（24小时制）
     * @param end   结束时间（24小时制）
     * @return true：夜视模式；false：彩色模式
     */
    public static boolean isNightMode(int now, int start, int end) {
        // Equal start and end means night mode all day. When end < start, the night range wraps
        // midnight, so only end ≤ now < start is colour mode: with start 22 and end 6, now 3 is
        // night and now 12 is colour. Otherwise night is start ≤ now < end, so with start 1 and
        // end 5, now 5 is colour.
        if (start == end) {
            return true;
        } else if (end < start) {
            if (now < start && now >= end) {
                return false;
            } else {
                return true;
            }
        } else {
            if (now < start || now >= end) {
                return false;
            } else {
                return true;
            }
        }
    }
}
