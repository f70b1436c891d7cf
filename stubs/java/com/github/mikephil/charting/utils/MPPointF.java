// Stand-in for MPAndroidChart (not rebuilt): a float point, written for this project from its callers.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
