/*
 * Checks the splash screen's routing after two seconds of fake time. With no stored token it goes
 * to code login for the default country code and to password login when Contacts.countryCode is
 * "US", and with a stored token it goes to home.
 */
package com.brirolio.view.login;

import static org.junit.Assert.assertEquals;

import com.brirolio.AppTestBase;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

import java.time.Duration;

/** The splash routes to the login screen, or home when a token is stored. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutTokenTheSplashOpensCodeLoginForChina() {
        WelcomeActivity splash = open(WelcomeActivity.class);
        // Two seconds of fake time is what the splash waits before it routes.
        advance(Duration.ofSeconds(2));
        follow(splash, LoginActivity.class);
    }

    @Test
    public void withoutTokenTheSplashOpensPasswordLoginElsewhere() {
        // The static country code is saved and put back in finally, so a failed follow does not
        // leave "US" for later tests.
        String home = Contacts.countryCode;
        Contacts.countryCode = "US";
        try {
            WelcomeActivity splash = open(WelcomeActivity.class);
            advance(Duration.ofSeconds(2));
            follow(splash, LoginByPwdActivity.class);
        } finally {
            Contacts.countryCode = home;
        }
    }

    @Test
    public void withTokenTheSplashOpensHomeWithThreeTabs() {
        // A token the backend issued for a real account is stored first, so the splash treats the
        // user as logged in.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13800000000", md5("secret123"))));
        WelcomeActivity splash = open(WelcomeActivity.class);
        advance(Duration.ofSeconds(2));
        HomeActivity home = follow(splash, HomeActivity.class);
        // Home's view pager must hold three pages.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
