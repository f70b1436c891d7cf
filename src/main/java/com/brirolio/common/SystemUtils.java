package com.brirolio.common;

import android.os.Build;
import android.provider.Settings;

/**
 * Phone identity sent with a login.
 */
public class SystemUtils {

    /** The phone's Android id (stable per app signing key and user); "" where the phone has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(MyApplication.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The phone model, e.g. "Pixel 7". */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
