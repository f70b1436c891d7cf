/*
 * Covers the more-settings screen reached from the Me tab's third button: language, units and
 * notification switches. moreSettings creates an account, stores its token and opens the screen,
 * leaving the account in a field for assertions; its overload reuses an existing home screen after
 * a restart. The language test relies on restart, which catches the app's process exit, follows
 * the splash to a new home screen and then checks texts on the home tabs and on a bound litter
 * box's page. The other tests check that choices are kept in SharedPreferences or in the backend's
 * per-account config.
 */
package com.brirolio.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.CommonLangListModel;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.login.WelcomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import backend.Backend;

/** The Me tab's more settings: app language, units and formats, notification switches. */
public class SettingsJobsTest extends AppTestBase {
    /**
     * Set by moreSettings and read by the tests to check what the backend stored for this account.
     */
    private Backend.Account account;

    private MoreSetActivity moreSettings() {
        account = backend.addAccount("13900000201", md5("goodpass1"));
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(account));
        return moreSettings(open(HomeActivity.class));
    }

    private MoreSetActivity moreSettings(HomeActivity home) {
        tap(home, R.id.tab_3);
        tap(home, R.id.action_3);
        return follow(home, MoreSetActivity.class);
    }

    /** Choosing a language tells the backend and restarts the app from its first screen, in that language. */
    @Test
    public void changeTheLanguage() {
        MoreSetActivity more = moreSettings();
        Backend.Device box = backend.bindDevice(account, "CLB0001", "CatLitterBox", "Box");
        // The box is bound before the restart so it is the only card on home afterwards, with
        // MachineTask set to 0 among its properties.
        box.props.put("MachineTask", 0);
        LanguageSetActivity languages = languages(more);
        // The adapter's first row is English and starts selected, the language the app runs in
        // before the change.
        CommonLangListModel.DataDTO.ListDTO english = ((LanguageSetAdapter) ((RecyclerView) languages.findViewById(R.id.recycler_view)).getAdapter()).getData().get(0);
        assertEquals("EN", english.getLangType());
        assertTrue(english.isIs_select());

        // Row 4 of the five is Japanese: the backend records JP, and the splash after the restart
        // is expected to show the welcome_en image.
        HomeActivity home = restart(languages, 4, R.mipmap.welcome_en);
        assertEquals("JP", account.langType);
        assertEquals(List.of("ホーム", "ペット", "マイページ"), List.of(text(home, R.id.tab_tv_1), text(home, R.id.tab_tv_2), text(home, R.id.tab_tv_3)));
        DeviceCatLitterBoxActivity page = boxPage(home);
        assertEquals("オンライン", text(page, R.id.work_status));
        assertEquals("猫がトイレを0回使用しました", text(page, R.id.chart_tv_1));
        assertEquals("週", text(page, R.id.chart_week_1));

        // A second change reuses the new home screen; row 1 records zh_CN and shows the welcome_zh
        // splash.
        home = restart(languages(moreSettings(home)), 1, R.mipmap.welcome_zh);
        assertEquals("zh_CN", account.langType);
        assertEquals(List.of("首页", "宠物", "我的"), List.of(text(home, R.id.tab_tv_1), text(home, R.id.tab_tv_2), text(home, R.id.tab_tv_3)));
        page = boxPage(home);
        assertEquals("在线", text(page, R.id.work_status));
        assertEquals("猫咪如厕0次", text(page, R.id.chart_tv_1));
    }

    private LanguageSetActivity languages(MoreSetActivity more) {
        tap(more, R.id.action_1);
        LanguageSetActivity languages = follow(more, LanguageSetActivity.class);
        // Waits until all five language rows have loaded.
        waitFor("the languages", () -> rows(languages, R.id.recycler_view) == 5);
        return languages;
    }

    /** Taps a language, lets the app restart and its splash (showing that image) pass: returns the home screen. */
    private HomeActivity restart(LanguageSetActivity languages, int row, int splashImage) {
        // The default Locale and security manager are saved so the finally block can restore them,
        // keeping the language switch from leaking into later tests.
        Locale before = Locale.getDefault();
        SecurityManager manager = System.getSecurityManager();
        boolean exited = false;
        try {
            // the restart ends the process with System.exit: stop it there
            System.setSecurityManager(new SecurityManager() {
                // Allowing every other permission keeps the manager from blocking anything but the
                // exit.
                @Override
                public void checkPermission(java.security.Permission p) {
                }

                @Override
                public void checkExit(int status) {
                    // Throwing here turns the app's exit into an exception that unwinds out of the
                    // tap or the wait below.
                    throw new SecurityException("exit " + status);
                }
            });
            tapItem(languages, R.id.recycler_view, row);
            // The condition advances the clock by 100 ms and never holds, so this wait ends only
            // by an exception.
            waitFor("the restart", () -> { advance(Duration.ofMillis(100)); return false; });
        } catch (RuntimeException e) {
            // The SecurityException may arrive wrapped, so the whole cause chain is searched; any
            // other failure leaves exited false and the assertion below fails.
            for (Throwable t = e; t != null; t = t.getCause()) exited |= t instanceof SecurityException;
        } finally {
            System.setSecurityManager(manager);
            Locale.setDefault(before);
        }
        assertTrue(exited);
        WelcomeActivity splash = follow(languages, WelcomeActivity.class);
        // The splash image's resource id is read from the background drawable it was created from.
        assertEquals(splashImage, shadowOf(splash.findViewById(R.id.main_img).getBackground()).getCreatedFromResId());
        // Two seconds of clock let the splash move on to the home screen.
        advance(Duration.ofSeconds(2));
        return follow(splash, HomeActivity.class);
    }

    private DeviceCatLitterBoxActivity boxPage(HomeActivity home) {
        // Exactly one device card is expected, the box bound in the test.
        waitFor("the device card", () -> rows(home, R.id.recycler_view) == 1);
        tapItem(home, R.id.recycler_view, 0);
        DeviceCatLitterBoxActivity page = follow(home, DeviceCatLitterBoxActivity.class);
        // A non-empty work status shows the page has loaded the box's state.
        waitFor("the box's state", () -> text(page, R.id.work_status).length() > 0);
        return page;
    }

    /** Units and formats are kept at once; the time format applies to every device type. */
    @Test
    public void chooseUnits() {
        MoreSetActivity more = moreSettings();
        tap(more, R.id.action_2);
        UnitActivity units = follow(more, UnitActivity.class);
        // The first option of the first group is the default before any choice.
        assertEquals(View.VISIBLE, units.findViewById(R.id.type_icon_1_1).getVisibility());
        tap(units, R.id.type_1_2);
        tap(units, R.id.type_2_2);
        tap(units, R.id.type_3_3);
        tap(units, R.id.type_4_2);
        // The tick leaves the first option at once, before the screen closes, so choices apply
        // immediately.
        assertEquals(View.GONE, units.findViewById(R.id.type_icon_1_1).getVisibility());
        units.finish();

        tap(more, R.id.action_2);
        UnitActivity again = follow(more, UnitActivity.class);
        // Reopening shows every choice was kept.
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_1_2).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_2_2).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_3_3).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_4_2).getVisibility());
        // The third time-format choice is stored as 1 under each of the three device-type keys.
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox));
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesFeedingTrough));
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesPetDryer));
    }

    /** The switches show what the backend keeps; a switch that loaded off or on saves the user's first toggle. */
    @Test
    public void notificationSwitches() {
        MoreSetActivity more = moreSettings();
        // Device messages are set off in the backend config before the screen loads; the other
        // switches are expected on.
        backend.me.config(account).put("deviceMesSwitch", 0);
        tap(more, R.id.action_3);
        MessageSetActivity set = follow(more, MessageSetActivity.class);
        Switch device = set.findViewById(R.id.action_1_value), family = set.findViewById(R.id.action_2_value);
        // The family switch turning on marks that the values have arrived from the backend.
        waitFor("the switches", family::isChecked);
        assertTrue(!device.isChecked());
        assertTrue(((Switch) set.findViewById(R.id.action_3_value)).isChecked());

        tap(set, R.id.action_1_value);
        // Each tap saves the switch's new state to the backend: device messages go from off to 1,
        // home messages from on to 0, and the untouched system switch stays 1.
        waitFor("device messages on", () -> backend.me.config(account).get("deviceMesSwitch").equals(1));
        tap(set, R.id.action_2_value);
        waitFor("home messages off", () -> backend.me.config(account).get("familyMsgSwitch").equals(0));
        assertEquals(1, backend.me.config(account).get("sysMSgSwitch"));
    }
}
