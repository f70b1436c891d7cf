package com.vivo.push.guide;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.IPushActionListener;

/**
 * Waits delayMillis on its worker thread, then does what ShowGuideDialogRunnable does, so the
 * conditions are checked at the end of the wait.
 */
class DelayedShowGuideDialogRunnable implements Runnable {
    private final ShowGuideDialogRunnable show;
    private final long delayMillis;

    DelayedShowGuideDialogRunnable(NotifyGuideDialogManager manager, Activity activity,
            IPushActionListener listener, long delayMillis) {
        this.show = new ShowGuideDialogRunnable(manager, activity, listener);
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (delayMillis > 0) {
            SystemClock.sleep(delayMillis);
        }
        show.run();
    }
}
