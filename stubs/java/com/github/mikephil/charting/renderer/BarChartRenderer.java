// Stand-in for MPAndroidChart (not rebuilt): draws bar data sets, written for this project from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each entry as a bar from 0 to its y, getBarWidth() wide and centred on its x. */
public class BarChartRenderer extends DataRenderer {
    /**
     * Draws visible sets as plain bars against the left axis only; MPAndroidChart also honours
     * each set's own axis and draws stacked bars, shadows and borders.
     */
    protected BarChart mChart;

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private RectF barRect(Entry e) {
        Transformer t = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        float half = mChart.getBarData().getBarWidth() / 2f;
        MPPointD a = t.getPixelForValues(e.getX() - half, e.getY() * mAnimator.getPhaseY());
        MPPointD b = t.getPixelForValues(e.getX() + half, 0f);
        return new RectF((float) a.x, (float) Math.min(a.y, b.y), (float) b.x, (float) Math.max(a.y, b.y));
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        int saved = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setPathEffect(null);
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(barRect(set.getEntryForIndex(j)), mRenderPaint);
            }
        }
        c.restoreToCount(saved);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF r = barRect(e);
                // The value always sits at the rect's top edge, which for a negative bar is the
                // zero line; MPAndroidChart puts negative values below the bar.
                drawValue(c, set, e.getY(), r.centerX(), r.top);
            }
        }
    }

    /** Darkens each highlighted bar. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        Paint shade = new Paint();
        // A fixed translucent black, not the set's highlight color and alpha that MPAndroidChart
        // uses.
        shade.setColor(Color.argb(120, 0, 0, 0));
        for (Highlight h : indices) {
            Entry e = data == null ? null : data.getEntryForHighlight(h);
            if (e != null) {
                c.drawRect(barRect(e), shade);
            }
        }
    }
}
