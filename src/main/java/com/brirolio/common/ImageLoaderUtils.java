package com.brirolio.common;

import android.app.Activity;
import android.content.Context;

public class ImageLoaderUtils {

    /** False when the context is an activity that is finishing or gone, where Glide must not load. */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
