/*
 * Imitates the library's year, month and day wheels with three platform NumberPickers rather than
 * the library's own wheel views.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Stand-in for WheelPicker's DateWheelLayout: year, month and day wheels (three NumberPickers)
 * that only offer dates inside the range, written for this project from its callers.
 */
public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity start;
    private DateEntity end;
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        setRange(DateEntity.target(1900, 1, 1), DateEntity.target(Calendar.getInstance()), null);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMonthAndDay();
                if (listener != null) {
                    listener.onDateSelected(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
                }
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Limits the wheels to startValue..endValue and shows defaultValue (if given). */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        setBounds(yearWheel, start.getYear(), end.getYear());
        limitMonthAndDay();
        if (defaultValue != null) {
            setDefaultValue(defaultValue);
        }
    }

    /** Shows the date (moved into the range if outside it) without telling the listener. */
    public void setDefaultValue(DateEntity value) {
        yearWheel.setValue(value.getYear());
        limitMonthAndDay();
        monthWheel.setValue(value.getMonth());
        limitMonthAndDay();
        dayWheel.setValue(value.getDay());
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        listener = onDateSelectedListener;
    }

    private void limitMonthAndDay() {
        int year = yearWheel.getValue();
        setBounds(monthWheel, year == start.getYear() ? start.getMonth() : 1,
                year == end.getYear() ? end.getMonth() : 12);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setBounds(dayWheel, year == start.getYear() && month == start.getMonth() ? start.getDay() : 1,
                year == end.getYear() && month == end.getMonth() ? end.getDay() : lastDay);
    }

    private static void setBounds(NumberPicker wheel, int min, int max) {
        int value = wheel.getValue();
        // Set in an order that never leaves min above max.
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
    }
}
