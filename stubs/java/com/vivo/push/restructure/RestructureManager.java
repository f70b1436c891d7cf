// Stand-in for the vivo push SDK (not rebuilt): holds the push client's feature switches and guide-dialog state, written for this project from its callers.
package com.vivo.push.restructure;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class RestructureManager {
    /** Features switched on by the push service's configuration, as bit flags. */
    public static class FeatureConfig {
        /** No push service configures this build, so no feature is on. */
        private final int mEnabledFeatures = 0;

        public boolean isFeatureEnabled(int feature) {
            return (mEnabledFeatures & feature) == feature;
        }
    }

    /** Which activity, if any, currently shows the notification guide dialog. */
    public static class GuideDialogState {
        private WeakReference<Activity> mShowingOn = new WeakReference<>(null);

        public boolean isShowing(Activity activity) {
            return activity != null && mShowingOn.get() == activity;
        }

        /** activity is the one now showing the dialog, or null once it is gone. */
        public void setShowing(Activity activity) {
            mShowingOn = new WeakReference<>(activity);
        }
    }

    private static final RestructureManager INSTANCE = new RestructureManager();
    private final FeatureConfig mFeatureConfig = new FeatureConfig();
    private final GuideDialogState mGuideDialogState = new GuideDialogState();

    public static RestructureManager getInstance() {
        return INSTANCE;
    }

    public FeatureConfig getFeatureConfig() {
        return mFeatureConfig;
    }

    public GuideDialogState getGuideDialogState() {
        return mGuideDialogState;
    }
}
