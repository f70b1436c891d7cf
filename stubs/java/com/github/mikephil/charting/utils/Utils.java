// Stand-in for MPAndroidChart (not rebuilt): small drawing helpers, written for this project from its callers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class Utils {
    private Utils() {
    }

    public static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Formats through the formatter, or plainly (no ".0" on whole numbers) when there is none. */
    public static String format(ValueFormatter formatter, float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
