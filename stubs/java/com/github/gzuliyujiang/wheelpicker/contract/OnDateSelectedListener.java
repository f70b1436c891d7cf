package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Stand-in for WheelPicker's OnDateSelectedListener: the date shown after the user turns a
 * wheel (month and day count from 1), written for this project from its callers.
 */
public interface OnDateSelectedListener {

    void onDateSelected(int year, int month, int day);
}
