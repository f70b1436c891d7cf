// Stand-in for MPAndroidChart (not rebuilt): draws line data sets, written for this project from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Joins each set's points with straight lines, optionally filled below and with dots. */
public class LineChartRenderer extends DataRenderer {
    /**
     * Draws visible, non-empty line sets against the left axis only, scaling y by the animator's
     * phase Y but ignoring phase X, which MPAndroidChart uses to reveal lines gradually.
     */
    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private MPPointD pixel(Entry e) {
        Transformer t = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        return t.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    private void drawDataSet(Canvas c, ILineDataSet set) {
        Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) {
            MPPointD p = pixel(set.getEntryForIndex(j));
            if (j == 0) {
                line.moveTo((float) p.x, (float) p.y);
                firstX = (float) p.x;
            } else {
                line.lineTo((float) p.x, (float) p.y);
            }
            lastX = (float) p.x;
        }
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null) {
            Path area = new Path(line);
            // The area closes at the content bottom, whereas MPAndroidChart closes it at the line
            // that the set's fill formatter gives.
            area.lineTo(lastX, mViewPortHandler.contentBottom());
            area.lineTo(firstX, mViewPortHandler.contentBottom());
            area.close();
            RectF r = mViewPortHandler.getContentRect();
            int saved = c.save();
            c.clipPath(area);
            fill.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            fill.draw(c);
            c.restoreToCount(saved);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor(0));
        mRenderPaint.setStrokeWidth(Utils.dp(set.getLineWidth()));
        mRenderPaint.setPathEffect(null);
        c.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < set.getEntryCount(); j++) {
                MPPointD p = pixel(set.getEntryForIndex(j));
                // A fixed 4 dp dot in the line's color; MPAndroidChart uses the set's circle
                // radius, circle colors and hole instead.
                c.drawCircle((float) p.x, (float) p.y, Utils.dp(4f), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointD p = pixel(e);
                drawValue(c, set, e.getY(), (float) p.x, (float) p.y);
            }
        }
    }

    /** Draws the set's vertical and horizontal indicator lines through each highlighted point. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight h : indices) {
            ILineDataSet set = data == null ? null : data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isVisible()) {
                continue;
            }
            MPPointD p = pixel(new Entry(h.getX(), h.getY()));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                // Fixed orange paint, not the set's highlight color and line width as in
                // MPAndroidChart.
                c.drawLine((float) p.x, mViewPortHandler.contentTop(), (float) p.x,
                        mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), (float) p.y, mViewPortHandler.contentRight(),
                        (float) p.y, mHighlightPaint);
            }
        }
    }
}
