/*
 * Walks the manual hotspot path from the home tab to a named device, using the WifiManager shadow
 * to fake both the phone's current network and its scan results. addOverHotspot goes through the
 * series list, the instructions, the hotspot step, the Wi-Fi list and the progress screen. The
 * hotspot step moves on only when, on resume, the connection info shows the device's hotspot SSID.
 * The other tests enter partway through the flow with hand-built intents, to check that a wrong
 * network is refused and that the set-up fails when no device answers.
 */
package com.brirolio.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Adding devices by hand over their own hotspots, from the home tab to the named device. The
 * device on the hotspot (the camera SDK stand-in) takes the network and the account's token and
 * registers with the platform, which the app then finds it bound on.
 */
public class AddDeviceByHotspotTest extends DeviceTestBase {
    /**
     * Shared WifiManager; joinNetwork sets its connection info, which the screens read.
     */
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    @Test
    public void aFeederAndACameraFeederJoinOverTheirHotspots() {
        // Rows of category, model name and pid; the model with pid 09015601 is added through the
        // product overload that takes 8.
        String[][] kinds = {{"CatLitterBox", "Smart cat litter box", "A1000001"}, {"FeedingTrough", "Smart pet feeder", "A2000001"},
                {"FeedingTrough", "Camera pet feeder", "09015601"}, {"PetDryer", "Pet dryer", "A4000001"}, {"AirPurifier", "Air purifier", "A5000001"},
                {"C01_Camera", "Pet camera", "A6000001"}};
        for (String[] k : kinds) backend.me.addModel(k[2].equals("09015601") ? backend.me.addProduct(8, k[0], k[1]) : backend.me.addProduct(k[0], k[1]), k[2], k[1]);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13900000031", md5("goodpass1"))));
        // Series indexes 1 and 2 in the manual list; each hotspot name starts with the pid of the
        // model to add.
        addOverHotspot(1, "HOMERUN_A2000001F0A1", "Kitchen feeder");
        addOverHotspot(2, "HOMERUN_09015601C0B2", "Hall camera");
        // The list follows the order of adding, and each serial registered is the hotspot name
        // without its prefix.
        assertEquals(List.of("A2000001F0A1 Kitchen feeder FeedingTrough", "09015601C0B2 Hall camera FeedingTrough"),
                backend.devices.stream().map(d -> d.deviceSerial + " " + d.deviceName + " " + d.categ).collect(Collectors.toList()));
    }

    /** From the home tab: the series at that place of the list, its hotspot joined, the home network given, the device named. */
    private void addOverHotspot(int series, String hotspot, String name) {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.add_device);
        SelectDeviceActivity select = follow(home, SelectDeviceActivity.class);
        tap(select, R.id.right_text);
        SelectDeviceManualActivity manual = follow(select, SelectDeviceManualActivity.class);
        // Waits for all five series rows before tapping one by its index.
        waitFor("the series", () -> ((androidx.recyclerview.widget.RecyclerView) manual.findViewById(R.id.total_recycler_view)).getAdapter().getItemCount() == 5);
        tapItem(manual, R.id.total_recycler_view, series);
        DeviceManualConnectionActivity steps = follow(manual, DeviceManualConnectionActivity.class);
        assertEquals(steps.getString(R.string.petFeeder_text_manualConnectTitle), text(steps, R.id.step_title));
        tap(steps, R.id.submit_btn);
        // Before the user agrees, submit may start at most a permission prompt without a
        // component, never the next screen.
        Intent early = shadowOf(steps).peekNextStartedActivity(); // the screen's own permission request, if any
        assertTrue("not before the user agrees", early == null || early.getComponent() == null);
        tap(steps, R.id.agree_icon_btn);
        tap(steps, R.id.submit_btn);
        DeviceHostLinkActivity hostLink = follow(steps, DeviceHostLinkActivity.class);
        // The notice names the hotspot pattern: the VF pattern for the camera feeder's pid, the PF
        // pattern for the others.
        assertTrue(text(hostLink, R.id.link_notice).contains(hotspot.contains("09015601") ? "HOMERUN_VF_XXXX" : "HOMERUN_PF_XXXX"));

        // the user joins the device's hotspot in the system settings and comes back
        tap(hostLink, R.id.submit_btn);
        // The step sends the user to the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(hostLink).getNextStartedActivity().getAction());
        joinNetwork(hotspot);
        // On resume the screen reads the connection info; being on the hotspot finishes the screen
        // and opens the Wi-Fi list.
        resume(hostLink);
        assertTrue(hostLink.isFinishing());
        WifiListActivity wifiList = follow(hostLink, WifiListActivity.class);
        // the scan the screen started finds two networks
        shadowOf((WifiManager) wifiList.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(
                ShadowScanResult.newInstance("Home-2.4G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412),
                ShadowScanResult.newInstance("Home-5G", "00:11:22:33:44:56", "[WPA2-PSK-CCMP]", -50, 5180)));
        wifiList.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        waitFor("the networks", () -> ((androidx.recyclerview.widget.RecyclerView) wifiList.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        // Drains the activities started so far, so the null check below sees only what submit
        // starts.
        while (shadowOf(wifiList).getNextStartedActivity() != null) { } // e.g. the system's permission prompts
        tap(wifiList, R.id.submit_btn);
        // Submit without a chosen network only shows a toast.
        assertEquals(wifiList.getString(R.string.common_text_pleaseSelectWifi), toast());
        assertNull("no network, no next screen", shadowOf(wifiList).getNextStartedActivity());
        tapItem(wifiList, R.id.recycler_view, 0);
        // The spaces around the password are trimmed, as the extra below shows.
        type(wifiList, R.id.pwd_et, " pa55word ");
        tap(wifiList, R.id.submit_btn);
        Intent setup = shadowOf(wifiList).peekNextStartedActivity();
        // Row 0 is the 2.4 GHz network, and it is the one passed on.
        assertEquals("Home-2.4G", setup.getStringExtra("wifiSsid"));
        assertEquals("pa55word", setup.getStringExtra("wifiPwd"));
        DeviceNetApConfigActivity progress = follow(wifiList, DeviceNetApConfigActivity.class);

        nameTheAddedDevice(progress, name);
    }

    /** The phone left the device's hotspot before the set-up: no device answers, and the user may try again. */
    @Test
    public void noDeviceOnTheHotspotEndsOnTheFailure() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13900000033", md5("goodpass1"))));
        // The phone is on the home network rather than a device hotspot, so the set-up finds no
        // device.
        joinNetwork("Home-2.4G");
        DeviceNetApConfigActivity progress = open(DeviceNetApConfigActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceNetApConfigActivity.class)
                .putExtra("name", "Pet feeder").putExtra("categ", "FeedingTrough").putExtra("wifiSsid", "Home-2.4G").putExtra("wifiPwd", "pa55word"));
        waitFor("the result", () -> shadowOf(progress).peekNextStartedActivity() != null);
        DeviceNetResultActivity result = follow(progress, DeviceNetResultActivity.class);
        // The result shows the error text with the code -1 in brackets.
        assertEquals(result.getString(R.string.ys_net_errcode_110001) + "（-1)", text(result, R.id.result_res));
        assertTrue(backend.devices.isEmpty());
        tap(result, R.id.submit_btn);
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(SelectDeviceActivity.class.getName(), again.getComponent().getClassName());
        // CLEAR_TOP, so returning to the selection screen removes the screens above it.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Coming back from the settings on another network keeps the user on the hotspot step. */
    @Test
    public void anotherNetworkThanTheHotspotIsRefused() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13900000032", md5("goodpass1"))));
        DeviceHostLinkActivity hostLink = open(DeviceHostLinkActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceHostLinkActivity.class)
                .putExtra("name", "Pet feeder").putExtra("categ", "FeedingTrough").putExtra("devicesSeriesId", 2));
        joinNetwork("Home-2.4G");
        resume(hostLink);
        // On the wrong network the screen only shows a toast and starts no next screen.
        assertEquals(hostLink.getString(R.string.addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotFail), toast());
        assertNull(shadowOf(hostLink).getNextStartedActivity());
    }

    private void joinNetwork(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs wrapped in double quotes, so the quotes are added here the way
        // the platform does.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(wifi).setConnectionInfo(info);
    }
}
