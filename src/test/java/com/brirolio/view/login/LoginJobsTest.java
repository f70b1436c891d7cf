/*
 * Covers the login flows end to end through Robolectric activities and a scripted backend. The
 * flows are the agreement gate and its links, code login that registers a new number, a captcha
 * the backend can demand before a code, and password login with its length check. The welcome
 * screen's migration polling and the region sent with a login are checked too. Several tests
 * install handlers that block on a latch or throw Backend.Reply, so a reply can be held until the
 * screen has moved on or can be made to fail. Fake time is advanced inside waitFor where a screen
 * acts on timers.
 */
package com.brirolio.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.common.CaptchaWebViewActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/** Agreement, code login (with and without captcha), password login, welcome and migration. */
public class LoginJobsTest extends AppTestBase {

    /** The agreement comes first; a code logs a new phone number in and registers it. */
    @Test
    public void codeLoginRegistersANewAccountAfterTheAgreement() {
        LoginActivity login = open(LoginActivity.class);
        // The agreement text is read only after the "/system/APP" request, because its links are
        // expected only once that reply is in.
        waitFor("the agreement links", () -> backend.requests.stream().anyMatch(r -> r.endsWith("/system/APP")));
        // The span range 0 to 1000 only has to cover the whole agreement text, and exactly two
        // clickable links are expected in it.
        ClickableSpan[] links = ((Spanned) ((TextView) login.findViewById(R.id.agree_text)).getText()).getSpans(0, 1000, ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(login.findViewById(R.id.agree_text));
        // getNextStartedActivity consumes the web page intent, so the later peek can show that
        // submit started nothing new.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(DWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/pages/privacy.html"));

        type(login, R.id.mobile_et, "13900000002");
        tap(login, R.id.submit_btn);
        // Without the agreement, submit opens a dialog instead of a screen.
        assertNull("no agreement, no next screen", shadowOf(login).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the dialog's confirm button, a second submit is what starts the code screen.
        tapInDialog(R.id.submit_btn);
        tap(login, R.id.submit_btn);

        LoginByCodeActivity codeScreen = follow(login, LoginByCodeActivity.class);
        waitFor("the code", () -> backend.codes.containsKey("13900000002"));
        // Typing the code is enough, with no submit tap, for the code screen to log in.
        typeCode(codeScreen, backend.codes.get("13900000002"));
        waitFor("the login", () -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        // A number the backend did not know lands on the register success screen, and the account
        // and access token must now exist.
        RegisterSuccessActivity welcome = follow(codeScreen, RegisterSuccessActivity.class);
        assertNotNull(backend.accounts.get("13900000002"));
        assertFalse(SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken).isEmpty());

        // Each poll moves the fake clock on by one second, because the start button appears only
        // after time passes.
        waitFor("the welcome's start button", () -> { advance(Duration.ofSeconds(1)); return welcome.findViewById(R.id.submit_btn).isShown(); });
        assertEquals(welcome.getString(R.string.login_title_registerSuccess), text(welcome, R.id.notice_title));
        tap(welcome, R.id.submit_btn);
        follow(welcome, HomeActivity.class);
    }

    /** When the backend asks for a captcha, the captcha page's answer sends the code. */
    @Test
    public void captchaComesBeforeTheCodeWhenAsked() {
        // With captchaRequired set, asking for a code must first send the user to the captcha
        // page.
        backend.captchaRequired = true;
        // loginType 1 is used with an e-mail account here, while the phone-number tests use 0.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginByCodeActivity.class)
                .putExtra("account", "someone@example.com").putExtra("loginType", 1);
        LoginByCodeActivity codeScreen = open(LoginByCodeActivity.class, intent);
        // The captcha is started for a result, and no code may exist before it is solved.
        waitFor("the captcha page", () -> shadowOf(codeScreen).peekNextStartedActivityForResult() != null);
        assertFalse(backend.codes.containsKey("someone@example.com"));
        // The same intent opens the captcha page, so the page gets the account and login type it
        // needs to request the code itself.
        Intent captchaIntent = shadowOf(codeScreen).getNextStartedActivityForResult().intent;
        CaptchaWebViewActivity captcha = open(CaptchaWebViewActivity.class, captchaIntent);
        // what the page's script calls through the bridge once the slider is solved
        captcha.VerifyResult("{\"certifyId\":\"solved\"}", "reset");
        // The page finishes only after its code request, so the code is already stored when it
        // closes.
        waitFor("the code after the captcha", () -> captcha.isFinishing());
        assertTrue(backend.codes.containsKey("someone@example.com"));
        // The captcha's result, with the backToCode result code, is delivered by hand to the
        // waiting code screen.
        shadowOf(codeScreen).receiveResult(captchaIntent, StaticDataUtils.backToCode, new Intent());

        // The typed code is always different from the real one. If the backend sent "0000", "1111"
        // is typed, and otherwise "0000" is.
        typeCode(codeScreen, "0000".equals(backend.codes.get("someone@example.com")) ? "1111" : "0000");
        waitFor("the refusal", () -> ((TextView) codeScreen.findViewById(R.id.error_account_tv)).getText().length() > 0);
        // The backend's refusal text is shown as it is under the account field.
        assertEquals("wrong verification code", text(codeScreen, R.id.error_account_tv));
    }

    /** The captcha page closed while its code request is out; the server's refusal still shows, nothing crashes. */
    @Test
    public void captchaPageClosedBeforeTheCodeIsRefused() {
        // The latch holds the code request inside the handler until the page is gone. The handler
        // gives up after five seconds if the latch is never released.
        CountDownLatch closed = new CountDownLatch(1);
        backend.handle("/app/v1/verificationCode/email", (d, u) -> {
            try { closed.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            // Throwing Backend.Reply makes the backend answer with code 4003 and this message
            // instead of a code.
            throw new Backend.Reply("4003", "too many requests, try later");
        });
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CaptchaWebViewActivity.class)
                .putExtra("url", "file:///android_asset/captcha.html").putExtra("account", "someone@example.com")
                .putExtra("loginType", 1).putExtra("topic", "app-login");
        // The page is built through a controller so that the test can destroy it while its request
        // is still held.
        ActivityController<CaptchaWebViewActivity> controller = Robolectric.buildActivity(CaptchaWebViewActivity.class, intent).setup();
        settle();
        controller.get().VerifyResult("{\"certifyId\":\"solved\"}", "reset");
        // The page is torn down while the handler is still blocked, so the reply arrives for a
        // page that no longer exists.
        controller.pause().stop().destroy();
        closed.countDown(); // the server answers once the page is gone
        // The refusal must still surface as a toast after the page is gone.
        waitFor("the refusal", () -> "too many requests, try later".equals(toast()));
    }

    /** The right password opens home, a wrong one shows the server's message, a short one is refused at once. */
    @Test
    public void passwordLogin() {
        backend.addAccount("13800000001", md5("goodpass1"));
        LoginByPwdActivity login = open(LoginByPwdActivity.class);
        tap(login, R.id.agree_icon_btn);
        type(login, R.id.mobile_et, "13800000001");

        type(login, R.id.pwd_et, "short");
        // Counting the logged requests before submit shows the short password was rejected
        // locally, with the same count afterwards.
        int calls = backend.requests.size();
        tap(login, R.id.submit_btn);
        assertEquals(login.getString(R.string.login_text_passwordNeedsConsistEightToTwelveDigitsOrLetters), text(login, R.id.error_pwd_tv));
        assertEquals("refused before any call", calls, backend.requests.size());

        type(login, R.id.pwd_et, "wrongpass1");
        tap(login, R.id.submit_btn);
        // A wrong password reaches the server, and its message replaces the local error text.
        waitFor("the server's message", () -> text(login, R.id.error_pwd_tv).equals("wrong account or password"));

        type(login, R.id.pwd_et, "goodpass1");
        tap(login, R.id.submit_btn);
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, HomeActivity.class);
    }

    /** The region lookup answered after a return to the login screen leaves no loading dialog up. */
    @Test
    public void noLoadingDialogStaysAfterAReturnDuringTheRegionLookup() {
        // The latch keeps the first region lookup unanswered while the screen is paused and
        // resumed.
        CountDownLatch back = new CountDownLatch(1);
        backend.handle("/app/v1/common/countryList", (d, u) -> {
            try { back.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            // An empty list is enough here, because only the loading dialog is under test.
            return Backend.map("list", new java.util.ArrayList<>());
        });
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        // Resuming starts a second region lookup while the first is still held, which is why two
        // lookups are expected.
        controller.pause().resume(); // back to the screen while the lookup is still out
        back.countDown();
        // inFlight reaching zero means both replies have been handled before the dialogs are
        // inspected.
        waitFor("both lookups", () -> backend.requests.stream().filter(r -> r.endsWith("/common/countryList")).count() == 2 && backend.inFlight.get() == 0);
        settle();
        // A dialog that contains the loading image and is still showing would mean a loading
        // indicator was left behind.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.loading_img) != null));
        controller.pause().stop().destroy();
    }

    /** On the first open, the region found for the phone's country goes with the password login. */
    @Test
    public void passwordLoginSendsTheRegionFoundForThePhonesCountry() {
        AtomicReference<String> sent = new AtomicReference<>();
        // The handler records the countryCode and region fields the login sends and then refuses,
        // so no login actually happens.
        backend.handle("/app/v1/login/phonePassword", (d, u) -> {
            sent.set(Backend.str(d, "countryCode") + "/" + Backend.str(d, "region"));
            throw new Backend.Reply("4005", "wrong account or password");
        });
        LoginByPwdActivity login = open(LoginByPwdActivity.class);
        assertEquals("United States", text(login, R.id.country)); // the phone's country, found in the list
        tap(login, R.id.agree_icon_btn);
        type(login, R.id.mobile_et, "5550100");
        type(login, R.id.pwd_et, "goodpass1");
        tap(login, R.id.submit_btn);
        waitFor("the login call", () -> sent.get() != null);
        // The region found for the phone's country is sent as country code "US" and region "us".
        assertEquals("US/us", sent.get());
    }

    /** When the welcome's migration call fails, the start button still comes. */
    @Test
    public void welcomeOffersTheStartWhenItsMigrationCallFails() {
        // Every migration call fails with a 500 reply.
        backend.handle("/app/v1/login/migrate", (d, u) -> { throw new Backend.Reply("500", "server busy"); });
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginByCodeActivity.class)
                .putExtra("account", "13900000005").putExtra("loginType", 0);
        LoginByCodeActivity codeScreen = open(LoginByCodeActivity.class, intent);
        waitFor("the code", () -> backend.codes.containsKey("13900000005"));
        typeCode(codeScreen, backend.codes.get("13900000005"));
        waitFor("the login", () -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        RegisterSuccessActivity welcome = follow(codeScreen, RegisterSuccessActivity.class);
        // Unlike the first code login, no clock is advanced here, because the failed migration is
        // expected to show the button without a timed wait.
        waitFor("the start button", () -> welcome.findViewById(R.id.submit_btn).isShown());
        tap(welcome, R.id.submit_btn);
        follow(welcome, HomeActivity.class);
    }

    /** An account with data in the old system waits for the migration, then goes home. */
    @Test
    public void newAccountWaitsForItsDataMigration() {
        // A legacyData entry for the number makes the welcome screen wait on a migration.
        backend.legacyData.put("13900000003", 1);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginByCodeActivity.class)
                .putExtra("account", "13900000003").putExtra("loginType", 0);
        LoginByCodeActivity codeScreen = open(LoginByCodeActivity.class, intent);
        waitFor("the code", () -> backend.codes.containsKey("13900000003"));
        typeCode(codeScreen, backend.codes.get("13900000003"));
        waitFor("the login", () -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        RegisterSuccessActivity welcome = follow(codeScreen, RegisterSuccessActivity.class);
        assertFalse("no start mid-migration", welcome.findViewById(R.id.submit_btn).isShown());
        // Each poll moves the clock on by half a second until the welcome screen starts home by
        // itself.
        waitFor("the migration", () -> { advance(Duration.ofMillis(500)); return shadowOf(welcome).peekNextStartedActivity() != null; });
        // The status is asked exactly twice before home opens, so the screen keeps polling until
        // the migration is reported done.
        assertEquals(2, backend.requests.stream().filter(r -> r.endsWith("/login/migrateStatus")).count());
        follow(welcome, HomeActivity.class);
    }
}
