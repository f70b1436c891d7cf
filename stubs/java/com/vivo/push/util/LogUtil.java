// Stand-in for the vivo push SDK (not rebuilt): the push client's log, written for this project from its callers.
package com.vivo.push.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
