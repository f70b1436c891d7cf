// Stand-in for MPAndroidChart (not rebuilt): the legend (one colored box and label per data set, drawn under the chart), written for this project from its callers.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
