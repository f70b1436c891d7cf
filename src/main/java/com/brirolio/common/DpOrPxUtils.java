/*
 * Converts dp to whole pixels using the screen's display density.
 */
package com.brirolio.common;

import android.content.Context;

public class DpOrPxUtils {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
