package com.brirolio.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.CommonLangListModel;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.login.WelcomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Locale;

import backend.Backend;

/** J60-J62: the Me tab's more settings: app language, units and formats, notification switches. */
public class SettingsJobsTest extends AppTestBase {
    private Backend.Account account;

    private MoreSetActivity moreSettings() {
        account = backend.addAccount("13900000201", md5("goodpass1"));
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(account));
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.tab_3);
        tap(home, R.id.action_3);
        return follow(home, MoreSetActivity.class);
    }

    /** J60: choosing a language tells the backend and restarts the app from its first screen. */
    @Test
    public void changeTheLanguage() {
        MoreSetActivity more = moreSettings();
        tap(more, R.id.action_1);
        LanguageSetActivity languages = follow(more, LanguageSetActivity.class);
        RecyclerView list = languages.findViewById(R.id.recycler_view);
        waitFor("the languages", () -> list.getAdapter().getItemCount() == 5);
        CommonLangListModel.DataDTO.ListDTO english = ((LanguageSetAdapter) list.getAdapter()).getData().get(0);
        assertEquals("EN", english.getLangType());
        assertTrue(english.isIs_select());

        Locale before = Locale.getDefault();
        SecurityManager manager = System.getSecurityManager();
        boolean exited = false;
        try {
            // the restart ends the process with System.exit: stop it there
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission p) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            tapItem(languages, R.id.recycler_view, 1);
            waitFor("the restart", () -> { advance(Duration.ofMillis(100)); return false; });
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) exited |= t instanceof SecurityException;
        } finally {
            System.setSecurityManager(manager);
            Locale.setDefault(before);
        }
        assertTrue(exited);
        assertEquals("zh_CN", account.langType);
        assertEquals("zh_CN", SharedPreferencesUtils.getStringValue(StaticDataUtils.langType));
        follow(languages, WelcomeActivity.class);
    }

    /** J61: units and formats are kept at once; the time format applies to every device type. */
    @Test
    public void chooseUnits() {
        MoreSetActivity more = moreSettings();
        tap(more, R.id.action_2);
        UnitActivity units = follow(more, UnitActivity.class);
        assertEquals(View.VISIBLE, units.findViewById(R.id.type_icon_1_1).getVisibility());
        tap(units, R.id.type_1_2);
        tap(units, R.id.type_2_2);
        tap(units, R.id.type_3_3);
        tap(units, R.id.type_4_2);
        assertEquals(View.GONE, units.findViewById(R.id.type_icon_1_1).getVisibility());
        units.finish();

        tap(more, R.id.action_2);
        UnitActivity again = follow(more, UnitActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_1_2).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_2_2).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_3_3).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.type_icon_4_2).getVisibility());
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox));
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesFeedingTrough));
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesPetDryer));
    }

    /** J62: the switches show what the backend keeps; a switch that loaded off or on saves the user's first toggle. */
    @Test
    public void notificationSwitches() {
        MoreSetActivity more = moreSettings();
        backend.me.config(account).put("deviceMesSwitch", 0);
        tap(more, R.id.action_3);
        MessageSetActivity set = follow(more, MessageSetActivity.class);
        Switch device = set.findViewById(R.id.action_1_value), family = set.findViewById(R.id.action_2_value);
        waitFor("the switches", family::isChecked);
        assertTrue(!device.isChecked());
        assertTrue(((Switch) set.findViewById(R.id.action_3_value)).isChecked());

        tap(set, R.id.action_1_value);
        waitFor("device messages on", () -> backend.me.config(account).get("deviceMesSwitch").equals(1));
        tap(set, R.id.action_2_value);
        waitFor("home messages off", () -> backend.me.config(account).get("familyMsgSwitch").equals(0));
        assertEquals(1, backend.me.config(account).get("sysMSgSwitch"));
    }
}
