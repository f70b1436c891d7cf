package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the AndroidAutoSize library's AutoSize: rescales an activity's density so the
 * screen is a given number of dp wide (or high), written for this project from its callers.
 */
public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Makes the screen sizeInDp dp wide (isBaseOnWidth) or high. Does nothing while
     * AutoSizeConfig is stopped.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (AutoSizeConfig.getInstance().isStop() || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics current = activity.getResources().getDisplayMetrics();
        int px = isBaseOnWidth ? current.widthPixels : current.heightPixels;
        float density = px / sizeInDp;
        float scaledDensity = density * (system.scaledDensity / system.density);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
    }

    /** Gives the activity back the system density. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity);
        apply(activity.getApplication().getResources().getDisplayMetrics(), system.density, system.scaledDensity);
    }

    private static void apply(DisplayMetrics dm, float density, float scaledDensity) {
        dm.density = density;
        dm.scaledDensity = scaledDensity;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT + .5f);
    }
}
