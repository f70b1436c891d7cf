package com.brirolio.common;

import org.json.JSONArray;

public class JsonArrayUtils {

    /** True when an element of the array, as a string, equals value. */
    public static Boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }
}
