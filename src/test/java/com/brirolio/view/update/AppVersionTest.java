package com.brirolio.view.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The app's version from the Me tab: the update mark, the version card and its update dialog. */
public class AppVersionTest extends AppTestBase {
    private HomeActivity home;

    private VersionListActivity versions() {
        return versions(backend.addAccount("13900000301", md5("goodpass1")));
    }

    private VersionListActivity versions(Backend.Account user) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(user));
        home = open(HomeActivity.class);
        tap(home, R.id.tab_3);
        tap(home, R.id.action_4);
        VersionListActivity list = follow(home, VersionListActivity.class);
        waitFor("the app card", () -> list.findViewById(R.id.app_update_lv).getVisibility() == View.VISIBLE);
        return list;
    }

    /** A newer release: marked on the Me tab, offered on the card, its dialog can be put off. */
    @Test
    public void offerANewerVersion() {
        backend.me.publishApp("android", "2", "1.1.0", "Faster feeding plans", 1, "http://127.0.0.1/app-1.1.0.apk");
        VersionListActivity list = versions();
        waitFor("the update mark", () -> home.findViewById(R.id.is_can_update).getVisibility() == View.VISIBLE);
        assertEquals("1.1.0", text(list, R.id.app_version_tv));
        assertEquals("Faster feeding plans", text(list, R.id.version_content));
        assertEquals(View.GONE, list.findViewById(R.id.is_new).getVisibility());

        tap(list, R.id.update_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
        tapInDialog(R.id.cancel_btn);
        assertTrue(!dialog.isShowing());
    }

    /** The firmware of every device of the user is listed below the app card. */
    @Test
    public void everyDevicesFirmwareIsListed() {
        backend.me.publishApp("android", "1", "1.0", "", 1, "");
        Backend.Account me = backend.addAccount("13900000302", md5("goodpass1"));
        backend.bindDevice(me, "CLB0302", "CatLitterBox", "Box").modules.add(Backend.map("module", "CLB_WIFI", "type", 2, "version", "1.0", "latestVersion", "1.0", "isNeedUpgrade", 0));
        backend.bindDevice(me, "FD0302", "FeedingTrough", "Feeder").modules.add(Backend.map("module", "FD_WIFI", "type", 2, "version", "1.0", "latestVersion", "1.0", "isNeedUpgrade", 0));
        VersionListActivity list = versions(me);
        waitFor("both devices' modules", () -> rows(list, R.id.recycler_view) == 2);
    }

    /** Rules: a forced release can't be put off; the current release shows as up to date. */
    @Test
    public void forcedAndCurrentReleases() {
        backend.me.publishApp("android", "2", "1.1.0", "Security fix", 2, "http://127.0.0.1/app-1.1.0.apk");
        VersionListActivity list = versions();
        tap(list, R.id.update_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        backend.me.publishApp("android", "1", "1.0", "", 1, "");
        list.finish();
        home.finish();
        VersionListActivity current = versions();
        assertEquals(View.VISIBLE, current.findViewById(R.id.is_new).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.update_btn).getVisibility());
    }
}
