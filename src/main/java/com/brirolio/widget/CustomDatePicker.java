/*
 * Three-wheel date picker inflated from custom_date_picker. The year, month and day NumberPickers
 * have years limited to the hundred before the current one, and year and month start at the
 * current date. A change of year or month recomputes the day range for that month before
 * notifying. Any wheel change sends the selection as a year-MM-dd string to the registered
 * OnDateSelectedListener.
 */
package com.brirolio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.homerun.petsmart.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

public class CustomDatePicker extends LinearLayout {
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public CustomDatePicker(Context context) {
        super(context);
        init(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_date_picker, this, true);

        // 初始化选择器

        yearPicker = findViewById(R.id.yearPicker);
        monthPicker = findViewById(R.id.monthPicker);
        dayPicker = findViewById(R.id.dayPicker);

        // 设置默认的日期
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to match the 1–12 month wheel.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);



        // 设置年份选择器
        yearPicker.setMinValue(currentYear - 100);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);
        yearPicker.setFormatter(new NumberPicker.Formatter() {
            @SuppressLint("DefaultLocale")
            @Override
            public String format(int value) {
                return String.format("%d", value);
            }
        });


        // 设置月份选择器
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(currentMonth);


        // 设置日期选择器
        dayPicker.setMinValue(1);
        // Sets the day maximum from the current year and month before any change listener is
        // attached.
        updateDays(currentYear, currentMonth);

        // 监听年份选择器变化，更新日期选择器
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Reads the other wheel's current value, so the day range matches the year and month
            // pair now shown.
            updateDays(newVal, monthPicker.getValue());
            notifyDateSelected();
        });

        // 监听月份选择器变化，更新日期选择器
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateDays(yearPicker.getValue(), newVal);
            notifyDateSelected();
        });

        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            notifyDateSelected();
        });

        // Blocking descendant focus keeps the wheel's inner edit field from taking focus and
        // opening a keyboard.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setSelectedTextSize(R.dimen.dp_24);
        yearPicker.setTextSize(R.dimen.dp_12);
        yearPicker.setDividerColor(Color.parseColor("#00000000"));
        yearPicker.setSelectedTextColor(Color.parseColor("#383231"));
        yearPicker.setTextColor(Color.parseColor("#666666"));

        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setSelectedTextSize(R.dimen.dp_24);
        monthPicker.setTextSize(R.dimen.dp_12);
        monthPicker.setDividerColor(Color.parseColor("#00000000"));
        monthPicker.setSelectedTextColor(Color.parseColor("#383231"));
        monthPicker.setTextColor(Color.parseColor("#666666"));

        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setSelectedTextSize(R.dimen.dp_24);
        dayPicker.setTextSize(R.dimen.dp_12);
        dayPicker.setDividerColor(Color.parseColor("#00000000"));
        dayPicker.setSelectedTextColor(Color.parseColor("#383231"));
        dayPicker.setTextColor(Color.parseColor("#666666"));
    }

    private void updateDays(int year, int month) {
        int maxDays;
        // February gets 29 or 28 days by leap year; April, June, September and November get 30;
        // every other month gets 31.
        if (month == 2) {
            // 处理闰年
            if (isLeapYear(year)) {
                maxDays = 29;
            } else {
                maxDays = 28;
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            maxDays = 30;
        } else {
            maxDays = 31;
        }

        dayPicker.setMaxValue(maxDays);

        // 确保当前选择的日期不超过最大日期
        if (dayPicker.getValue() > maxDays) {
            dayPicker.setValue(maxDays);
        }
    }

    private boolean isLeapYear(int year) {
        // Divisible by 4 and not by 100, or divisible by 400; a year divisible by 100 but not by
        // 400 is not a leap year.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    // 用于设置初始化日期
    public void setInitialDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The day range is updated between setting the month and setting the day, so the day is
        // applied against the new month's limit.
        updateDays(year, month);
        dayPicker.setValue(day);
    }

    // 选择器变化监听接口
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * Holds a single listener: a new registration replaces the previous one, and null turns
     * notifications off.
     */
    private OnDateSelectedListener onDateSelectedListener;

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    // 当日期选择发生变化时，调用该方法通知监听者
    private void notifyDateSelected() {
        if (onDateSelectedListener != null) {
            // Month and day are zero-padded to two digits and the year is not, so month 3 and day
            // 7 give year-03-07.
            String selectedDate = yearPicker.getValue() + "-" + String.format("%02d",monthPicker.getValue()) + "-" + String.format("%02d",dayPicker.getValue());
            onDateSelectedListener.onDateSelected(selectedDate);
        }
    }
}
