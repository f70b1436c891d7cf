package com.brirolio.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app language. It is the language type chosen in LanguageSetActivity (stored as
 * langType, e.g. "EN", "zh_CN", "zh_TW", "zh_HK", "JP"), else the one matching the system.
 */
public class LanguageUtils {

    /** The current language type, as sent to the server in the x-lang header. */
    public static String getCurLangType() {
        String langType = SharedPreferencesUtils.getStringValue(StaticDataUtils.langType);
        if (!langType.equals("")) {
            return langType;
        }
        Locale locale = systemLocale();
        switch (locale.getLanguage()) {
            case "zh":
                String country = locale.getCountry();
                if (country.equals("TW")) {
                    return "zh_TW";
                }
                if (country.equals("HK") || country.equals("MO")) {
                    return "zh_HK";
                }
                return "zh_CN";
            case "ja":
                return "JP";
            default:
                return "EN";
        }
    }

    /**
     * The current language split into "language" and "country": "zh_TW" gives zh / TW, a type
     * without a country such as "JP" gives JP / "".
     */
    public static Map<String, String> getCurLanguage() {
        String langType = getCurLangType();
        int split = langType.indexOf('_');
        Map<String, String> map = new HashMap<>();
        map.put("language", split < 0 ? langType : langType.substring(0, split));
        map.put("country", split < 0 ? "" : langType.substring(split + 1));
        return map;
    }

    /** The country the phone is set to (ISO code, e.g. "CN"), whatever the app language. */
    public static String getCurCountry() {
        return systemLocale().getCountry();
    }

    /** A context whose resources use the app language; for Activity.attachBaseContext. */
    public static Context attachBaseContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getLocale());
        return context.createConfigurationContext(config);
    }

    /** Applies a newly chosen language to the running app. */
    public static void changeAppLanguage(Context context) {
        Locale locale = getLocale();
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale getLocale() {
        Map<String, String> language = getCurLanguage();
        String lang = language.get("language");
        if (lang.equals("JP")) {
            return Locale.JAPANESE;
        }
        return new Locale(lang.toLowerCase(Locale.ROOT), language.get("country"));
    }

    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
