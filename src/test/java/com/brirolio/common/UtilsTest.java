/*
 * Pins the text and number formats of the conversion helpers with worked values, including
 * rounding, wrap-around across the day and input that is empty, null or padded.
 */
package com.brirolio.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit and time conversions the device and pet screens show. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void gramsToKilogramsWithUpToTwoDecimals() {
        assertEquals("0", Utils.convertGramsToKg(0));
        // 4 g is 0.004 kg, below the second decimal, so it rounds to 0.
        assertEquals("0", Utils.convertGramsToKg(4));
        assertEquals("0.01", Utils.convertGramsToKg(5));     // half up
        assertEquals("1", Utils.convertGramsToKg(1000));
        // Trailing zeros are dropped: 4500 g reads 4.5, not 4.50.
        assertEquals("4.5", Utils.convertGramsToKg(4500));
        // 1235 g is 1.235 kg, which rounds half up to 1.24.
        assertEquals("1.24", Utils.convertGramsToKg(1235));
        assertEquals("10", Utils.convertGramsToKg(10000));   // plain, not 1E+1
        assertEquals("-0.5", Utils.convertGramsToKg(-500));
        assertEquals(4.5f, Float.parseFloat(Utils.convertGramsToKg(4500)), 0f); // charts parse it
    }

    @Test
    public void rulerTenthsToKilograms() {
        // The weight screens send tenths * 100 grams, so 45 is 4.5 kg.
        assertEquals("0.0", Utils.convertKg(0));
        // Unlike the grams helper, convertKg always keeps one decimal: 1 reads 0.1 and 10 reads
        // 1.0.
        assertEquals("0.1", Utils.convertKg(1));
        assertEquals("1.0", Utils.convertKg(10));
        assertEquals("4.5", Utils.convertKg(45));
        assertEquals("100.0", Utils.convertKg(1000));
    }

    @Test
    public void secondsSplitIntoMinutesAndSeconds() {
        assertEquals(new Pair<>(0, 0), Utils.convertSeconds(0));
        assertEquals(new Pair<>(0, 59), Utils.convertSeconds(59));
        assertEquals(new Pair<>(1, 0), Utils.convertSeconds(60));
        assertEquals(new Pair<>(10, 1), Utils.convertSeconds(601));
        // Minutes are not folded into hours: 3661 s is 61 min 1 s.
        assertEquals(new Pair<>(61, 1), Utils.convertSeconds(3661));
    }

    @Test
    public void secondsOfDayAndClockTimeConvertBothWays() {
        assertEquals("00:00", Utils.secondsToTimeFormat(0));
        // Leftover seconds are dropped, so 59 s still reads 00:00, and a full day of 86400 s wraps
        // to 00:00.
        assertEquals("00:00", Utils.secondsToTimeFormat(59));
        assertEquals("00:01", Utils.secondsToTimeFormat(60));
        assertEquals("23:59", Utils.secondsToTimeFormat(86399));
        assertEquals("00:00", Utils.secondsToTimeFormat(86400));
        // Device times carry a +/-8 h shift (28800 s) and wrap around the day.
        assertEquals("06:00", Utils.secondsToTimeFormat(108000));
        // A negative value wraps back into the day: -28800 + 86400 = 57600 s, which is 16:00.
        assertEquals("16:00", Utils.secondsToTimeFormat(-28800));

        assertEquals(0, Utils.timeFormatToSeconds("00:00"));
        assertEquals(86340, Utils.timeFormatToSeconds("23:59"));
        // Fields need no padding: 8 h 5 min is 28800 + 300 = 29100 s.
        assertEquals(29100, Utils.timeFormatToSeconds("8:5"));
        // Surrounding spaces are ignored: 22 h is 79200 s.
        assertEquals(79200, Utils.timeFormatToSeconds(" 22:00 "));
        assertEquals("07:30", Utils.secondsToTimeFormat(Utils.timeFormatToSeconds("07:30")));
    }

    @Test
    public void minutesAsClockTime() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("00:00", Utils.minToTimeFormat(c, 0));
        assertEquals("00:59", Utils.minToTimeFormat(c, 59));
        // 61 minutes become 01 h 01 min, both padded to two digits.
        assertEquals("01:01", Utils.minToTimeFormat(c, 61));
        assertEquals("12:00", Utils.minToTimeFormat(c, 720));
    }

    @Test
    public void durationAsMinutesAndSeconds() {
        Context c = RuntimeEnvironment.getApplication();
        String s = c.getString(com.homerun.petsmart.R.string.common_text_xSeconds);
        String min = c.getString(com.homerun.petsmart.R.string.common_text_minuteEn);
        // Empty or null input reads as zero seconds.
        assertEquals("0 " + s, Utils.setTime(c, ""));
        assertEquals("0 " + s, Utils.setTime(c, null));
        // Seconds round half up to whole ones: 59.4 gives 59, while 59.5 becomes 60 and so one
        // minute.
        assertEquals("59 " + s, Utils.setTime(c, "59.4"));
        assertEquals("1 " + min, Utils.setTime(c, "59.5"));
        assertEquals("1 " + min, Utils.setTime(c, "60"));
        // 75.4 rounds to 75 s, one minute and 15 seconds; the seconds part is left out when zero,
        // and 3600 s stays 60 min with no hours.
        assertEquals("1 " + min + " 15 " + s, Utils.setTime(c, "75.4"));
        assertEquals("60 " + min, Utils.setTime(c, "3600"));
    }
}
