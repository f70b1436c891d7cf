package com.brirolio.common;

/**
 * Which server the app talks to.
 */
public class ApiUtils {

    /** The server of the chosen country/region, else the shipped default. */
    public static String getCurApiDomain() {
        String apiDomain = SharedPreferencesUtils.getStringValue(StaticDataUtils.apiDomain);
        return apiDomain.equals("") ? Contacts.apiDomain : apiDomain;
    }

    /** True when the chosen (or default) country is mainland China. */
    public static boolean isDomesticEnvironment() {
        String countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        return "CN".equals(countryCode.equals("") ? Contacts.countryCode : countryCode);
    }
}
