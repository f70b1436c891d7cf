/*
 * Opens the password login screen through the base class helpers, types into its phone and
 * password fields and reads the text back, to see which insertions the input filters keep, drop
 * whole or cut short.
 */
package com.brirolio.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brirolio.AppTestBase;
import com.brirolio.view.login.LoginByPwdActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

/** What the phone and password fields of the password login refuse. */
public class FilterUtilsTest extends AppTestBase {

    @Test
    public void phoneFieldTakesUpToTwentyDigitsOnly() {
        LoginByPwdActivity a = open(LoginByPwdActivity.class);
        type(a, R.id.mobile_et, "138a0000");
        assertEquals("", text(a, R.id.mobile_et));      // an insertion with a non-digit is dropped whole
        type(a, R.id.mobile_et, "123456789012345678901");
        // 21 digits are cut to the first 20 rather than dropped.
        assertEquals("12345678901234567890", text(a, R.id.mobile_et));
        type(a, R.id.mobile_et, "138");
        ((EditText) a.findViewById(R.id.mobile_et)).append("+1");
        // Appending to existing text follows the same rule: the insertion holding '+' is refused
        // and the earlier digits stay.
        assertEquals("138", text(a, R.id.mobile_et));
        ((EditText) a.findViewById(R.id.mobile_et)).append("00");
        assertEquals("13800", text(a, R.id.mobile_et));
    }

    @Test
    public void passwordFieldTakesUpToTwelveAsciiLettersAndDigits() {
        LoginByPwdActivity a = open(LoginByPwdActivity.class);
        type(a, R.id.pwd_et, "Abc123xyz");
        assertEquals("Abc123xyz", text(a, R.id.pwd_et));
        for (String refused : new String[]{"abc 123", "abc!", "\u5bc6\u7801", "\u00e9t\u00e9"}) {
            type(a, R.id.pwd_et, refused);
            assertEquals(refused, "", text(a, R.id.pwd_et));
        }
        type(a, R.id.pwd_et, "abcdefghij1234");
        // Past 12 characters the input is cut, not refused, unlike an insertion holding a
        // disallowed character.
        assertEquals("abcdefghij12", text(a, R.id.pwd_et));
    }
}
