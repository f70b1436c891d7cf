/*
 * Reads and writes string and int values in one private preferences file, "my_prefs", reached
 * through the application context held by MyApplication. That instance must exist before any call.
 */
package com.brirolio.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类
 * */
public class SharedPreferencesUtils {

    public static void setStringValue(String key, String Value) {
        Context context = MyApplication.getInstance().getApplicationContext();
        MyApplication.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, Value);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get sees the new value, but write failures are not reported.
        editor.apply();
    }

    public static void setIntValue(String key, int Value) {
        Context context = MyApplication.getInstance().getApplicationContext();
        MyApplication.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, Value);
        editor.apply();
    }

    public static String getStringValue(String key) {
        Context context = MyApplication.getInstance().getApplicationContext();
        MyApplication.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        // An absent key yields an empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    public static int getIntValue(String key) {
        Context context = MyApplication.getInstance().getApplicationContext();
        MyApplication.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        // An absent key yields 0; a key stored as a string throws ClassCastException here.
        return sharedPreferences.getInt(key, 0);
    }

}
