// Stand-in for MPAndroidChart (not rebuilt): a double point, written for this project from its callers.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
