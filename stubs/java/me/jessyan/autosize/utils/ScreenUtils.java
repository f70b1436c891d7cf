package me.jessyan.autosize.utils;

import android.content.res.Resources;

/**
 * Stand-in for the AndroidAutoSize library's ScreenUtils: the status bar height in pixels,
 * written for this project from its callers.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
