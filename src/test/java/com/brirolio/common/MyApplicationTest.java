package com.brirolio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brirolio.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a log-out the login screen is the one of the app's package (its default country), as on start. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void logOutOpensTheLoginOfThePackageCountryNotTheChosenOne() {
        // Contacts.countryCode is the package's country ("CN"): code login, whatever region the user picked.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.countryCode, "US");
        MyApplication.getInstance().outLogin("");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
