/*
 * Drives the login screens from the outside to check two account tasks against the in-process test
 * backend. Picking a region stores a new API domain, and the next password login must reach that
 * host. A forgotten password is reset through the account check, a code and a new password, and
 * then the new password logs in. Each step opens or follows the next screen and then polls with
 * waitFor until the asynchronous backend reply has moved the screen on.
 */
package com.brirolio.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.common.CountryListActivity;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

/** Choosing the region and with it the server, resetting a forgotten password. */
public class AccountJobsTest extends AppTestBase {

    /** The chosen region's server takes the next calls. */
    @Test
    public void theChosenRegionsServerTakesTheNextCalls() {
        LoginByPwdActivity login = open(LoginByPwdActivity.class);
        tap(login, R.id.country_lv);
        CountryListActivity countries = follow(login, CountryListActivity.class);
        waitFor("the regions", () -> ((androidx.recyclerview.widget.RecyclerView) countries.findViewById(R.id.recycler_view)).getAdapter() != null);
        // The second row of the region list is chosen, and the later checks expect it to be the
        // one whose host the backend records.
        tapItem(countries, R.id.recycler_view, 1);
        // Choosing a row closes the list straight away, so the stored domain must already be
        // written when it finishes.
        assertTrue(countries.isFinishing());
        assertEquals("http://localhost:8686/", SharedPreferencesUtils.getStringValue(StaticDataUtils.apiDomain));

        // The login screen is resumed so that it reads the chosen region again, which is why its
        // country label is checked only after this.
        resume(login);
        assertEquals("United States", text(login, R.id.country));
        // The backend stores the MD5 of the password, so the account has to exist before submit
        // for the login to be accepted.
        backend.addAccount("5550100", md5("goodpass1"));
        // Every password login in these tests ticks the agreement before submitting.
        tap(login, R.id.agree_icon_btn);
        type(login, R.id.mobile_et, "5550100");
        type(login, R.id.pwd_et, "goodpass1");
        tap(login, R.id.submit_btn);
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Request log entries are "host path", so this entry proves the login went to the newly
        // chosen host and not the old one.
        assertTrue(backend.requests.contains("localhost:8686 /app/v1/login/phonePassword"));
    }

    /** A forgotten password is reset with a code, then the new one logs in. */
    @Test
    public void forgottenPasswordIsResetWithACode() {
        backend.addAccount("13900000004", md5("oldpass12"));
        LoginByPwdActivity login = open(LoginByPwdActivity.class);
        tap(login, R.id.forget_pwd);
        ForgetPWDActivity forget = follow(login, ForgetPWDActivity.class);
        type(forget, R.id.mobile_et, "13900000004");
        tap(forget, R.id.submit_btn);
        // The forget screen checks the number with the backend before it starts the code screen,
        // so the test waits for that start.
        waitFor("the account check", () -> shadowOf(forget).peekNextStartedActivity() != null);
        ForgetPWDByCodeActivity codeScreen = follow(forget, ForgetPWDByCodeActivity.class);
        // The code exists only after the code screen has asked for it, and the test types the
        // backend's own copy.
        waitFor("the code", () -> backend.codes.containsKey("13900000004"));
        typeCode(codeScreen, backend.codes.get("13900000004"));
        tap(codeScreen, R.id.submit_btn);
        waitFor("the code check", () -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        ForgetInputNewPwdActivity newPwd = follow(codeScreen, ForgetInputNewPwdActivity.class);

        // A five-letter password breaks the 8 to 12 character rule and is refused on the screen
        // with the same message the login screen uses.
        type(newPwd, R.id.pwd_et, "short");
        tap(newPwd, R.id.submit_btn);
        assertEquals(newPwd.getString(R.string.login_text_passwordNeedsConsistEightToTwelveDigitsOrLetters), text(newPwd, R.id.error_pwd_tv));
        type(newPwd, R.id.pwd_et, "newpass12");
        tap(newPwd, R.id.submit_btn);
        waitFor("the login screen", () -> shadowOf(newPwd).peekNextStartedActivity() != null);
        follow(newPwd, LoginActivity.class);

        // A fresh login screen with the new password and not the old one proves that the reset
        // changed the stored password.
        LoginByPwdActivity again = open(LoginByPwdActivity.class);
        tap(again, R.id.agree_icon_btn);
        type(again, R.id.mobile_et, "13900000004");
        type(again, R.id.pwd_et, "newpass12");
        tap(again, R.id.submit_btn);
        waitFor("home", () -> shadowOf(again).peekNextStartedActivity() != null);
        follow(again, HomeActivity.class);
    }
}
