// Stand-in for MPAndroidChart (not rebuilt): maps chart values to pixels, written for this project from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Maps a value pair onto the content area: x grows to the right, y grows upwards.
 */
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown across the content area; a range of 0 is taken as 1. */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF r = mViewPortHandler.getContentRect();
        return new MPPointD(r.left + (x - mXMin) / mXRange * r.width(),
                r.bottom - (y - mYMin) / mYRange * r.height());
    }
}
