package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for the AndroidAutoSize library's AutoSizeConfig: the switch that pauses density
 * adaptation, written for this project from its callers.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private volatile boolean stop;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Stops adaptation and gives the activity back the system density. */
    public void stop(Activity activity) {
        stop = true;
        AutoSize.cancelAdapt(activity);
    }

    public void restart() {
        stop = false;
    }

    public boolean isStop() {
        return stop;
    }
}
