package com.brirolio.common;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * App constants. Values the code cannot know (server addresses, app id and signing key) are
 * settings shipped in assets/app.properties and read once, after MyApplication has set its
 * applicationContext.
 */
public class Contacts {

    private static final Properties SETTINGS = loadSettings();

    /** Key the request parameters are signed with (see ApiClient.paramSign). */
    public static final String appkey = setting("app.key");
    public static final String appId = setting("app.id");
    public static final String appName = setting("app.name");

    /** Server used until a country/region has been chosen (ApiUtils.getCurApiDomain). */
    public static final String apiDomain = setting("api.domain");

    /** Live socket addresses; SocketService takes the one whose host matches the current server. */
    public static final List<String> LongLinkList = settingList("socket.url");

    /** Camera product ids, matched inside a device serial (EzUtils). */
    public static final List<String> ezSpecialPids = settingList("ez.special.pids");
    public static final List<String> ezLockRegionPids = settingList("ez.lock.region.pids");

    // Defaults used while no country/region or language is stored: the country this build is for.
    public static String country = setting("country", "China");
    public static String countryCode = setting("country.code", "CN");
    public static String areaCode = setting("country.area.code", "86");
    public static String countryName = setting("country.name", "China");
    public static String region = setting("country.region", "cn");
    public static final String langType = "zh_CN";

    /** Device property and action paths carried by /app/v1/devices/control. */
    public static final String deviceOtapProp = "/api/service/otap/prop";
    public static final String deviceOtapAction = "/api/service/otap/action";

    /** Notification channel for push messages and downloads. */
    public static final String NOTIFICATION_ID = "app_notification";

    private static Properties loadSettings() {
        Properties properties = new Properties();
        try (InputStream in = MyApplication.applicationContext.getAssets().open("app.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("Contacts", "app.properties not readable: " + e.getMessage());
        }
        return properties;
    }

    private static String setting(String key) {
        return setting(key, "");
    }

    private static String setting(String key, String fallback) {
        return SETTINGS.getProperty(key, fallback).trim();
    }

    private static List<String> settingList(String key) {
        List<String> list = new ArrayList<>();
        for (String item : setting(key).split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
