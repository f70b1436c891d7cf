/*
 * Draws bar charts with rounded bars: the base renderer paints the normal bars first, then every
 * entry of each visible data set is painted again on top as a filled rounded rectangle in that
 * entry's colour. Bar edges are computed in chart value units and turned into pixels with the left
 * axis transformer.
 */
package com.brirolio.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedBarRenderer extends BarChartRenderer {

    public RoundedBarRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas canvas) {

        super.drawData(canvas);

        // Every data set is cast to BarDataSet, so any other bar data set type throws
        // ClassCastException.
        for (int index = 0; index < mChart.getData().getDataSetCount(); index++) {
            BarDataSet barDataSet = (BarDataSet) mChart.getData().getDataSetByIndex(index);
            if (barDataSet.isVisible()) {
                drawRoundedBars(canvas, barDataSet);
            }
        }
    }

    private void drawRoundedBars(Canvas canvas, BarDataSet barDataSet) {
        for (int entryIndex = 0; entryIndex < barDataSet.getEntryCount(); entryIndex++) {
            BarEntry entry = barDataSet.getEntryForIndex(entryIndex);
            float barWidth = mChart.getBarData().getBarWidth();
            // With x = 3 and bar width 0.8, the bar spans 2.6 to 3.4 in x units, from y = 0 up to
            // the entry value.
            float left = entry.getX() - barWidth / 2;
            float right = entry.getX() + barWidth / 2;
            float top = entry.getY();
            float bottom = 0;
            // The radius is in pixels and applied equally on both axes.
            float radius = 20f;
            Path path = new Path();
            // The left axis transformer is used for every data set, whatever axis it depends on.
            Transformer transformer = mChart.getTransformer(YAxis.AxisDependency.LEFT);
            MPPointD leftTop = transformer.getPixelForValues(left, top);
            MPPointD rightBottom = transformer.getPixelForValues(right, bottom);
            RectF rect = new RectF((float) leftTop.x, (float) leftTop.y, (float) rightBottom.x, (float) rightBottom.y);
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            Paint paint = new Paint();
            paint.setColor(barDataSet.getColor(entryIndex));
            paint.setStyle(Paint.Style.FILL);

            canvas.drawPath(path, paint);
        }
    }
}
