/*
 * Styles an MPAndroidChart BarChart. initChartOne wraps the entries in a single bar data set whose
 * value labels read as whole counts with the 次 suffix. It labels the x positions from days by
 * index, then turns off the right axis, left labels, grid lines, legend, description and zooming
 * before redrawing.
 */
package com.brirolio.widget;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class CommonChartView {


    private void initChartOne(List<BarEntry> dataSet, List<String> days,  BarChart chart) {
        BarDataSet barDataSet = new BarDataSet(dataSet, "");
        barDataSet.setColor(Color.parseColor("#FF8252"));
        // 设置标签颜色
        barDataSet.setValueTextColor(Color.parseColor("#999999"));
        barDataSet.setValueTextSize(10f);
        barDataSet.setDrawValues(true);


        BarData barData = new BarData(barDataSet);


        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Value labels truncate toward zero, so 3.9 shows as 3次.
                return String.format("%d次", (int) value);
            }
        });

        chart.setData(barData);

        XAxis xAxis = chart.getXAxis();
        // Maps an x value to the days entry at that index: entry x 0 shows the first day, x 1 the
        // second.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(days));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));

        YAxis yAxisLeft = chart.getAxisLeft();
        // Fixing the minimum at 0 keeps the bars anchored at the axis line while the axis labels
        // stay hidden.
        yAxisLeft.setAxisMinimum(0f); // 设置y轴最小值为0
        yAxisLeft.setDrawLabels(false);


        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        chart.setFitBars(true); //设置xy轴是否靠边
        chart.setAutoScaleMinMaxEnabled(true);
        chart.getDescription().setEnabled(false);//去除最下面的标注
        // Bar width is measured in x-axis units, so each bar takes 0.4 of the gap between
        // consecutive indexes.
        chart.getBarData().setBarWidth(.4f);
        //去除x、y轴网格
        xAxis.setDrawGridLines(false);
        yAxisLeft.setDrawGridLines(false);

        //去除图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.invalidate(); // 刷新图表

    }
}
