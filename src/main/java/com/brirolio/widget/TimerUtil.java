/*
 * Counts elapsed seconds once a second and writes them as HH:MM:SS into a TextView. All state is
 * static, so only one timer runs in the whole process. startTimer cancels any earlier timer's
 * callbacks but keeps the current count, while stopTimer cancels the timer and resets the count to
 * zero. The Handler is created on the calling thread, so startTimer must be called on a thread
 * with a Looper, normally the UI thread.
 */
package com.brirolio.widget;

import android.os.Handler;
import android.widget.TextView;

public class TimerUtil {

    private static int seconds = 0;
    private static Handler handler;
    private static Runnable runnable;

    public static void startTimer(TextView mTimerTextView) {

        // Removing every pending callback of the old handler stops a second loop from running.
        // seconds is not reset here, so calling startTimer without stopTimer carries on from the
        // previous count.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        final Handler timerHandler = new Handler();
        handler = timerHandler;
        runnable = new Runnable() {
            @Override
            public void run() {
                seconds++;
                updateTimer(mTimerTextView, seconds);
                // The runnable reschedules itself through the local handler it was created with.
                // Once stopTimer removes its callbacks the chain ends, even though the field is
                // then set to null.
                timerHandler.postDelayed(this, 1000);
            }
        };
        // The first tick runs right away and increments before displaying, so the text first reads
        // 00:00:01 rather than 00:00:00.
        handler.post(runnable);
    }

    public static void stopTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        runnable = null;
        seconds = 0;
    }


    /**
     * Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05". Hours are
     * not wrapped, so 100 hours shows as "100:00:00".
     */
    private static void updateTimer(TextView timerTextView, int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = (seconds % 3600) % 60;
        String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
        timerTextView.setText(time);
    }
}
