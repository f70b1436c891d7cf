/*
 * Exercises the profile screen and the screens it opens, checking both the text shown and the
 * backend account fields after each change. The profile helper stores the account's token, opens
 * the home screen, waits until the Me tab has loaded the account and then opens the profile,
 * keeping the home screen in a field so a test can return to it. Dialog edits go through
 * tapInDialog and typeInDialog on the latest dialog; the step-by-step changes of phone, e-mail and
 * password use their own screens, where each step is waited on before the next.
 */
package com.brirolio.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.AppTestBase;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The profile opened from the Me tab: nickname, sex, birthday, bound phone and e-mail, password, account deletion. */
public class ProfileJobsTest extends AppTestBase {
    /**
     * Set by each profile call and used by editTheProfile to resume the Me tab after the profile
     * closes.
     */
    private HomeActivity home;

    /** Logs the account in and opens its profile from the Me tab. */
    private UserInfoActivity profile(Backend.Account a) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(a));
        home = open(HomeActivity.class);
        tap(home, R.id.tab_3);
        // Waiting for the avatar drawable ensures the Me tab has loaded the account before its row
        // is tapped.
        waitFor("the account on the Me tab", () -> ((ImageView) home.findViewById(R.id.user_img)).getDrawable() != null);
        tap(home, R.id.user_info_view);
        UserInfoActivity profile = follow(home, UserInfoActivity.class);
        // value_4 shows the login account, the phone if there is one and otherwise the e-mail; the
        // match shows the profile has loaded this account.
        waitFor("the profile", () -> text(profile, R.id.value_4).equals(a.phone != null ? a.phone : a.email));
        return profile;
    }

    /**
     * Sets text straight onto a view of the most recently shown dialog instead of typing it.
     */
    private static void typeInDialog(int id, String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /** Nickname, avatar, sex and birthday are saved and shown; the account name is copied. */
    @Test
    public void editTheProfile() throws Exception {
        Backend.Account a = backend.addAccount("13900000101", md5("goodpass1"));
        UserInfoActivity profile = profile(a);
        // A new account has no sex set, so value_2 starts with the not-set text.
        assertEquals(profile.getString(R.string.personCenter_text_notSet), text(profile, R.id.value_2));

        tap(profile, R.id.action_1);
        typeInDialog(R.id.edit_text, "Mimi");
        tapInDialog(R.id.submit_btn);
        waitFor("the new nickname", () -> text(profile, R.id.value_1).equals("Mimi"));

        // Media image read permission is granted so choosing a photo goes straight to the album.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(profile, R.id.user_img);
        tapInDialog(R.id.select_photo);
        pickFromAlbum(profile, albumPicture(400, 400));
        // The backend names the uploaded avatar under /user/img/ after the user id and an
        // underscore.
        waitFor("the new avatar", () -> a.avatarUrl.startsWith("http://127.0.0.1:8686/user/img/" + a.userId + "_"));
        assertNotNull(uploaded(a.avatarUrl));
        waitFor("the avatar shown", () -> backend.requests.contains("GET " + a.avatarUrl.substring("http://127.0.0.1:8686".length())));

        tap(profile, R.id.action_2);
        // The second sex choice is shown as boy and stored as 1.
        tapInDialog(R.id.sex_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the sex", () -> text(profile, R.id.value_2).equals(profile.getString(R.string.personCenter_text_boy)));

        tap(profile, R.id.action_3);
        // Confirming the date dialog as it opens saves its preselected date to the account and
        // shows it in value_3.
        tapInDialog(R.id.submit_btn);
        waitFor("the birthday", () -> "1996-06-15".equals(a.birthdate));
        assertEquals("1996-06-15", text(profile, R.id.value_3));
        assertEquals("Mimi", a.nikename);
        assertEquals(1, a.sex);

        // Tapping the account value copies it to the clipboard.
        tap(profile, R.id.value_4);
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The profile is finished and home resumed so that the Me tab reloads and shows the new
        // nickname.
        profile.finish();
        resume(home);
        waitFor("the Me tab's name", () -> text(home, R.id.user_name).equals("Mimi"));
    }

    /** Profile rules: an empty nickname is refused on the spot; the only login account can't be unbound, a second one can. */
    @Test
    public void profileRules() {
        Backend.Account a = backend.addAccount("13900000102", md5("goodpass1"));
        a.nikename = "Tom";
        UserInfoActivity profile = profile(a);

        tap(profile, R.id.action_1);
        // An empty nickname is caught inside the dialog: its error text shows and the account
        // keeps its nickname, and the dialog is then dismissed by hand.
        typeInDialog(R.id.edit_text, "");
        tapInDialog(R.id.submit_btn);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.error_tv).getVisibility());
        assertEquals("Tom", a.nikename);
        ShadowDialog.getLatestDialog().dismiss();

        // The e-mail is bound straight in the backend, also under its own key in accounts like a
        // real login name, and the profile is resumed to reload it.
        a.email = "tom@example.com";
        backend.accounts.put(a.email, a);
        resume(profile);
        waitFor("the e-mail", () -> text(profile, R.id.value_6).equals("tom@example.com"));
        // With an e-mail bound, its row offers an unbinding confirmation instead of the bind
        // screen used in bindAnEmail.
        tap(profile, R.id.action_6);
        tapInDialog(R.id.submit_btn);
        waitFor("the e-mail unbound", () -> text(profile, R.id.value_6).equals(profile.getString(R.string.personCenter_text_notSet)));
        assertEquals(null, a.email);
        assertTrue(!backend.accounts.containsKey("tom@example.com"));

        // Now the phone is the account's only login, so the unbind dialog names it and the backend
        // refuses, leaving the account under its phone key.
        tap(profile, R.id.action_5);
        assertEquals("13900000102", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mail_tv)).getText().toString());
        tapInDialog(R.id.submit_btn);
        waitFor("the refusal", () -> "the only login account can't be unbound".equals(toast()));
        assertEquals(a, backend.accounts.get("13900000102"));
    }

    /** Binding an e-mail: password, new address, its code; the account then logs in with it too. */
    @Test
    public void bindAnEmail() {
        Backend.Account a = backend.addAccount("13900000103", md5("goodpass1"));
        UserInfoActivity profile = profile(a);
        tap(profile, R.id.action_6);
        // The same screen class serves both for binding an e-mail and for changing the phone.
        ChangeMobileActivity change = follow(profile, ChangeMobileActivity.class);
        type(change, R.id.pwd_et, "goodpass1");
        tap(change, R.id.step_1_btn);
        waitFor("the new-address step", () -> change.findViewById(R.id.step_2_view).getVisibility() == View.VISIBLE);
        // The agreement icon is ticked before the new address is sent, as in both change flows.
        tap(change, R.id.agree_icon_btn);
        type(change, R.id.email_et, "cat@example.com");
        tap(change, R.id.step_2_btn);
        // The backend keeps each sent code keyed by its address, which lets the test type the real
        // code.
        waitFor("the code sent", () -> backend.codes.containsKey("cat@example.com"));
        assertEquals("cat@example.com", text(change, R.id.new_account_tv));
        typeCode(change, backend.codes.get("cat@example.com"));
        tap(change, R.id.step_3_btn);
        waitFor("the screen closed", change::isFinishing);

        resume(profile);
        waitFor("the e-mail shown", () -> text(profile, R.id.value_6).equals("cat@example.com"));
        assertEquals("cat@example.com", a.email);
        // After binding, accounts holds the same account under the e-mail key as well, so it can
        // log in with either.
        assertEquals(a, backend.accounts.get("cat@example.com"));
    }

    /** Rules of changing the phone: wrong password, a number already in use, a wrong code; then the change. */
    @Test
    public void changeThePhone() {
        Backend.Account a = backend.addAccount("13900000104", md5("goodpass1"));
        // A second account owns the number tried first in step 2, which makes that number taken.
        backend.addAccount("13900000105", md5("otherpass1"));
        UserInfoActivity profile = profile(a);
        tap(profile, R.id.action_5);
        // In this dialog cancel_btn is the button that leads on to the change screen.
        tapInDialog(R.id.cancel_btn);
        ChangeMobileActivity change = follow(profile, ChangeMobileActivity.class);
        assertEquals("13900000104", text(change, R.id.account));

        type(change, R.id.pwd_et, "wrongpass1");
        tap(change, R.id.step_1_btn);
        waitFor("the refusal", () -> "wrong password".equals(toast()));
        // A wrong password keeps the first step showing.
        assertEquals(View.VISIBLE, change.findViewById(R.id.step_1_view).getVisibility());
        type(change, R.id.pwd_et, "goodpass1");
        tap(change, R.id.step_1_btn);
        waitFor("the new-number step", () -> change.findViewById(R.id.step_2_view).getVisibility() == View.VISIBLE);

        tap(change, R.id.agree_icon_btn);
        type(change, R.id.mobile_et, "13900000105");
        tap(change, R.id.step_2_btn);
        waitFor("the refusal", () -> "already bound to an account".equals(toast()));
        type(change, R.id.mobile_et, "13900000106");
        tap(change, R.id.step_2_btn);
        waitFor("the code sent", () -> backend.codes.containsKey("13900000106"));

        String code = backend.codes.get("13900000106");
        // The wrong code is built to differ from the real one: if the code is 0000 it types 1111,
        // otherwise 0000.
        typeCode(change, code.equals("0000") ? "1111" : "0000");
        tap(change, R.id.step_3_btn);
        waitFor("the refusal", () -> "wrong verification code".equals(toast()));
        // A wrong code leaves the phone unchanged.
        assertEquals("13900000104", a.phone);
        typeCode(change, code);
        tap(change, R.id.step_3_btn);
        waitFor("the screen closed", change::isFinishing);
        assertEquals("13900000106", a.phone);
        assertEquals(a, backend.accounts.get("13900000106"));
        // The account is re-keyed: found under the new number and gone from the old one.
        assertTrue(!backend.accounts.containsKey("13900000104"));
    }

    /** Changing the password after confirming the current one. */
    @Test
    public void changeThePassword() {
        Backend.Account a = backend.addAccount("13900000107", md5("goodpass1"));
        UserInfoActivity profile = profile(a);
        tap(profile, R.id.action_7);
        ChangePwdActivity change = follow(profile, ChangePwdActivity.class);
        type(change, R.id.pwd_et, "goodpass1");
        tap(change, R.id.step_1_btn);
        waitFor("the new-password step", () -> change.findViewById(R.id.step_2_view).getVisibility() == View.VISIBLE);
        type(change, R.id.new_pwd_et, "newpass22");
        type(change, R.id.new_confirm_pwd_et, "newpass22");
        tap(change, R.id.step_2_btn);
        waitFor("the screen closed", change::isFinishing);
        // The backend keeps the MD5 of the new password, so it is compared with md5 of the typed
        // text.
        assertEquals(md5("newpass22"), a.passwordMd5);
    }

    /** Password rules: wrong current password, confirmation mismatch, length; an account without a password sets one directly. */
    @Test
    public void passwordRules() {
        Backend.Account a = backend.addAccount("13900000108", md5("goodpass1"));
        UserInfoActivity profile = profile(a);
        tap(profile, R.id.action_7);
        ChangePwdActivity change = follow(profile, ChangePwdActivity.class);
        type(change, R.id.pwd_et, "wrongpass1");
        tap(change, R.id.step_1_btn);
        waitFor("the refusal", () -> "wrong password".equals(toast()));
        // The wrong current password is refused by the backend and step 1 stays showing.
        assertEquals(View.VISIBLE, change.findViewById(R.id.step_1_view).getVisibility());

        // Created with an empty password hash, this account has its change screen open directly on
        // the new-password step.
        Backend.Account b = backend.addAccount("13900000109", "");
        profile.finish();
        UserInfoActivity profile2 = profile(b);
        tap(profile2, R.id.action_7);
        ChangePwdActivity set = follow(profile2, ChangePwdActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.step_2_view).getVisibility());
        type(set, R.id.new_pwd_et, "newpass22");
        type(set, R.id.new_confirm_pwd_et, "newpass23");
        tap(set, R.id.step_2_btn);
        // Mismatch and length are checked on the device, so their toasts are read at once without
        // waiting.
        assertEquals(set.getString(R.string.personCenter_toast_passwordEnteredTwiceInconsistent), toast());
        // short1 has six characters, too few for the length rule, and is refused.
        type(set, R.id.new_pwd_et, "short1");
        type(set, R.id.new_confirm_pwd_et, "short1");
        tap(set, R.id.step_2_btn);
        assertEquals(set.getString(R.string.login_text_passwordNeedsConsistEightToTwelveDigitsOrLetters), toast());
        type(set, R.id.new_pwd_et, "newpass22");
        type(set, R.id.new_confirm_pwd_et, "newpass22");
        tap(set, R.id.step_2_btn);
        waitFor("the screen closed", set::isFinishing);
        assertEquals(md5("newpass22"), b.passwordMd5);
    }

    /** Deleting the account with its password logs out; a wrong password keeps it. */
    @Test
    public void deleteTheAccount() {
        Backend.Account a = backend.addAccount("13900000110", md5("goodpass1"));
        UserInfoActivity profile = profile(a);
        tap(profile, R.id.action_8);
        LogOffActivity logOff = follow(profile, LogOffActivity.class);
        type(logOff, R.id.pwd_et, "wrongpass1");
        // Submitting asks for confirmation in a dialog before the password reaches the backend.
        tap(logOff, R.id.submit_btn);
        tapInDialog(R.id.submit_btn);
        waitFor("the refusal", () -> "wrong password".equals(toast()));
        assertEquals(a, backend.accounts.get("13900000110"));

        type(logOff, R.id.pwd_et, "goodpass1");
        tap(logOff, R.id.submit_btn);
        tapInDialog(R.id.submit_btn);
        // The wait needs a started intent with a component so the login screen can be followed.
        waitFor("the login screen", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(logOff.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        follow(logOff, com.brirolio.view.login.LoginActivity.class);
        // Deletion removes the account's phone key and clears the stored token.
        assertTrue(!backend.accounts.containsKey("13900000110"));
        assertEquals("", SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken));
    }
}
