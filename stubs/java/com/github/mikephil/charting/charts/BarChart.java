// Stand-in for MPAndroidChart (not rebuilt): the bar chart view, written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** With fitBars the x range is widened by half a bar on each side, so end bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected void calcXRange(float xMin, float xMax) {
        float half = mFitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
        super.calcXRange(xMin - half, xMax + half);
    }
}
