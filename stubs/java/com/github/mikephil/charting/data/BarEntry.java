// Stand-in for MPAndroidChart (not rebuilt): one bar, written for this project from its callers.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
