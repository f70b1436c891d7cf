// Stand-in for MPAndroidChart (not rebuilt): turns a value into label text, written for this project from its callers.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
