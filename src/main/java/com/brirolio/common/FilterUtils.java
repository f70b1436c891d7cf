package com.brirolio.common;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Input filters for the account and password fields.
 */
public class FilterUtils {

    /** Digits only, at most maxLength characters. */
    public static void setNumericInputFilter(EditText editText, int maxLength) {
        setFilter(editText, "[0-9]*", maxLength);
    }

    /** ASCII letters and digits only, at most maxLength characters. */
    public static void setPwdInputFilter(EditText editText, int maxLength) {
        setFilter(editText, "[a-zA-Z0-9]*", maxLength);
    }

    private static void setFilter(EditText editText, String allowed, int maxLength) {
        // An insertion holding any other character is dropped whole.
        InputFilter charFilter = (source, start, end, dest, dstart, dend) ->
                source.subSequence(start, end).toString().matches(allowed) ? null : "";
        editText.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(maxLength)});
    }
}
