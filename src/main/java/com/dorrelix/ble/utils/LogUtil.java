package com.dorrelix.ble.utils;

import android.util.Log;

/**
 * The library's log calls, on android.util.Log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
