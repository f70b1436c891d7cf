/*
 * Checks both ways an account leaves the app: a log-out the user asks for on the profile screen
 * and a forced one when the home screen starts. Each test seeds SharedPreferences directly, opens
 * HomeActivity, waits for the app to start LoginActivity and then checks the stored token is
 * cleared; the profile case also checks the backend's token map and the live socket.
 */
package com.brirolio.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.socket.SocketService;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.login.LoginActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

import backend.Backend;

/** Logging out from the profile, and the forced log-out when the backend answers 4001. */
public class LogoutTest extends AppTestBase {

    /** Logging out also ends the live link. */
    @Test
    public void logOutFromTheProfile() {
        Backend.Account me = backend.addAccount("13900000005", md5("goodpass1"));
        String token = backend.tokenFor(me);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, token);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain, "http://127.0.0.1:8686/"); // the region a login chose
        HomeActivity home = open(HomeActivity.class);
        // Running SocketService opens the live link for the stored token; waiting until the
        // backend holds a socket for this user makes the later check of an empty socket map
        // meaningful.
        runService(SocketService.class);
        waitFor("the live link", () -> backend.live.sockets.containsValue(me.userId));
        tap(home, R.id.tab_3);
        tap(home, R.id.user_info_view);
        UserInfoActivity profile = follow(home, UserInfoActivity.class);
        tap(profile, R.id.logout_btn);
        tapInDialog(R.id.submit_btn);
        // The confirm dialog's button starts the log-out; the poll lasts until
        // skipPermissionRequests on the profile yields a value, after which the login screen is
        // followed.
        waitFor("the login screen", () -> skipPermissionRequests(profile) != null);
        follow(profile, LoginActivity.class);
        assertEquals("", SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken));
        // isLogout is kept as the string true, not as a boolean.
        assertEquals("true", SharedPreferencesUtils.getStringValue(StaticDataUtils.isLogout));
        assertFalse("the server's session ended", backend.tokens.containsKey(token));
        // Running the service again after the token was cleared must leave the backend with no
        // sockets at all.
        runService(SocketService.class);
        waitFor("the live link ended", () -> backend.live.sockets.isEmpty());
    }

    /**
     * The stored token was never issued by the backend, so home's first request is refused and the
     * app must clear the token and start the login screen by itself; the wait watches for that
     * next started activity.
     */
    @Test
    public void anExpiredSessionLogsOut() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, "expired-token");
        HomeActivity home = open(HomeActivity.class);
        waitFor("the forced log-out", () -> org.robolectric.Shadows.shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        follow(home, LoginActivity.class);
        assertEquals("", SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken));
    }
}
