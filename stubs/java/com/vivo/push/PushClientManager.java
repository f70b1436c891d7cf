// Stand-in for the vivo push SDK (not rebuilt): the push client, written for this project from its callers.
package com.vivo.push;

import android.os.SystemClock;

public class PushClientManager {
    /** Shortest time between two calls of a rate-limited action. */
    public static final long MIN_CALL_INTERVAL_MS = 2000L;

    private static final PushClientManager INSTANCE = new PushClientManager();

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    /** Whether enough time has passed since lastCallTime (an elapsedRealtime value). */
    public static boolean checkCallInterval(long lastCallTime) {
        return SystemClock.elapsedRealtime() - lastCallTime >= MIN_CALL_INTERVAL_MS;
    }
}
