/*
 * Maps a chart axis value to a label taken from a list given at construction.
 */
package com.brirolio.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class MyXAxisValueFormatter extends ValueFormatter {

    private final List<String> mValues;

    public MyXAxisValueFormatter(List<String> values) {
        this.mValues = values;
    }

    /**
     * The float is truncated to an index, so 2.7 yields the third label; an index outside the list
     * throws.
     */
    @Override
    public String getFormattedValue(float value) {
        // 返回对应位置的字符串
        return mValues.get((int) value);
    }

}
