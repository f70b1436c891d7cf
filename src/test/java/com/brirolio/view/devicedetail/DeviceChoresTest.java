/*
 * Drives the litter box's settings screens through their shared chores against the in-process
 * backend, each test seeding the box's props, settings or modules before opening its page. Every
 * test first builds the box with litterBox(), then goes from the box page to its settings, taps an
 * entry and takes the screen it opened with next(). Most tests end by waiting for the backend's
 * copy of the box to change or for a toast. Values the app writes back arrive as doubles, so those
 * assertions compare with 79200.0 rather than 79200.
 */
package com.brirolio.view.devicedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.view.common.PdfActivity;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.device.DeviceManualConnectionActivity;
import com.brirolio.view.update.VersionListActivity;
import com.brirolio.view.usageGuide.DeviceUsageGuideListActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

import backend.Backend;

/** The chores every device kind shares, here on a litter box: night mode, maintenance reminders,
 *  clock, time zone and factory reset, firmware update, device help. */
public class DeviceChoresTest extends LitterBoxTestBase {

    /** Night mode is switched on; the device keeps the period it had. */
    @Test
    public void switchOnNightMode() {
        litterBox();
        // The seeded 79200 and 28800 are seconds of the day, so the page must read them as 22:00
        // to 08:00 the next day, which the wait on value_1 checks before the switch is touched.
        box.props.put("NightMode", Backend.map("Switch", false, "StartTimeInt", 79200, "EndTimeInt", 28800));
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        tap(settings, R.id.action_13);
        DeviceNightModelActivity night = next(settings, DeviceNightModelActivity.class);
        Switch on = night.findViewById(R.id.switch_1);
        waitFor("the night period", () -> text(night, R.id.value_1).equals("22:00-Tomorrow08:00"));
        touch(on);
        // The props map is read afresh on each poll, since the backend replaces the NightMode map
        // when the app writes it.
        waitFor("night mode on", () -> Boolean.TRUE.equals(((Map<?, ?>) box.props.get("NightMode")).get("Switch")));
        // The start time comes back unchanged, so turning the switch on sends the period the
        // device already held.
        assertEquals(79200.0, ((Map<?, ?>) box.props.get("NightMode")).get("StartTimeInt"));
    }

    /** The box's reminders are listed; cleaning the toilet bin resets its days. */
    @Test
    public void resetAMaintenanceReminder() {
        litterBox();
        // The bin was reset 5 days ago on a 3-day cycle, so its reminder is due and its resetDate
        // differs from today until the reset lands.
        box.settings.put("message_toiletCleaning", Backend.map("days", 3, "resetDate", LocalDate.now().minusDays(5).toString()));
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        tap(settings, R.id.action_17);
        DeviceMaintenanceActivity reminders = next(settings, DeviceMaintenanceActivity.class);
        RecyclerView list = reminders.findViewById(R.id.recycler_view);
        waitFor("the reminders", () -> list.getAdapter().getItemCount() == 3);
        // Row 1 is the toilet bin's reminder among the 3 listed.
        press(row(list, 1));
        idle();
        // Two confirmations are tapped in turn, each on the dialog then on top.
        tapInDialog(R.id.submit_btn);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> LocalDate.now().toString().equals(((Map<?, ?>) box.settings.get("message_toiletCleaning")).get("resetDate")));
    }

    /** The device's clock, zone and Wi-Fi are shown; a new time zone is set, then the device is reset. */
    @Test
    public void setTheTimeZoneAndResetTheDevice() {
        litterBox();
        // The clock string is shown as is in value_1, so it must match the assertion on it
        // character for character.
        box.props.put("RealTime", "2026-12-16 10:00:00");
        box.props.put("NetStatus", Backend.map("ssid", "HomeWifi"));
        box.props.put("TimeZoneCompose", Backend.map("dateStyle", "YYYY-MM-DD", "timeZone", "Asia/Shanghai", "tzCode", 60));
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        tap(settings, R.id.action_other_set);
        DeviceOtherSetActivity other = next(settings, DeviceOtherSetActivity.class);
        waitFor("the device's clock", () -> text(other, R.id.value_2).equals("Asia/Shanghai"));
        assertEquals("2026-12-16 10:00:00", text(other, R.id.value_1));
        assertEquals("HomeWifi", text(other, R.id.value_4));

        tap(other, R.id.device_name_lv);
        TimeZoneActivity zones = next(other, TimeZoneActivity.class);
        tapItem(zones, R.id.recycler_view, 0);
        // The zone screen closes itself once the backend has taken the zone, and the wait holds
        // until it does.
        waitFor("the zone set", () -> zones.isFinishing());
        // The first zone in the list is Pacific/Pago_Pago, which replaces Asia/Shanghai on the
        // device.
        assertEquals("Pacific/Pago_Pago", ((Map<?, ?>) box.props.get("TimeZoneCompose")).get("timeZone"));
        // The page reads the zone again only when it is resumed, so without this value_2 would
        // keep showing Asia/Shanghai.
        resume(other);
        waitFor("the new zone", () -> text(other, R.id.value_2).equals("Pacific/Pago_Pago"));

        tap(other, R.id.action_5);
        tapInDialog(R.id.submit_btn);
        // The reset is a device action, not a property, so it is looked for in the box's actions.
        waitFor("the reset", () -> box.actions.contains("SystemReset"));
        waitFor("its toast", () -> other.getString(R.string.app_common_success).equals(toast()));
    }

    /** The settings' firmware list upgrades a module that has a newer version. */
    @Test
    public void upgradeAModuleFromTheVersionList() {
        litterBox();
        // A module at 2.0.0 flagged for upgrade with latest 2.1.0 is the case that sends an
        // upgrade.
        box.modules.add(Backend.map("module", "CLB_1", "type", 1, "version", "2.0.0", "latestVersion", "2.1.0",
                "isNeedUpgrade", 1, "content", ""));
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        // The settings show the module's current version, so this wait also proves the modules
        // were read.
        waitFor("the version", () -> text(settings, R.id.value_version).equals("2.0.0"));
        tap(settings, R.id.action_version);
        VersionListActivity versions = next(settings, VersionListActivity.class);
        RecyclerView list = versions.findViewById(R.id.recycler_view);
        waitFor("the modules", () -> list.getAdapter().getItemCount() == 1);
        tapItem(versions, R.id.recycler_view, 0);
        waitFor("the upgrade", () -> versions.getString(R.string.common_text_updateSuccess).equals(toast()));
        // The backend moves the module to its latest version and clears its flag once the upgrade
        // request arrives.
        assertEquals("2.1.0", box.modules.get(0).get("version"));
        assertEquals(0, box.modules.get(0).get("isNeedUpgrade"));
    }

    /** A module already up to date is not upgraded. */
    @Test
    public void anUpToDateModuleIsLeftAlone() {
        litterBox();
        box.modules.add(Backend.map("module", "CLB_1", "type", 1, "version", "2.1.0", "latestVersion", "2.1.0",
                "isNeedUpgrade", 0, "content", ""));
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        tap(settings, R.id.action_version);
        VersionListActivity versions = next(settings, VersionListActivity.class);
        RecyclerView list = versions.findViewById(R.id.recycler_view);
        waitFor("the modules", () -> list.getAdapter().getItemCount() == 1);
        tapItem(versions, R.id.recycler_view, 0);
        // The check follows the tap with no wait, so it holds only if the app would have sent the
        // request at once.
        assertFalse(backend.requests.stream().anyMatch(r -> r.endsWith("/devices/upgradeModules")));
    }

    /** An offline box points to its reconnect page; the settings open the usage guides and the manual. */
    @Test
    public void helpForTheDevice() throws Exception {
        litterBox();
        int product = backend.me.addProduct("CatLitterBox", "Cat litter box");
        // The manual is a minimal PDF, and its exact bytes are compared with the downloaded file
        // below.
        byte[] manual = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes();
        backend.me.addManual(backend.me.addModel(product, "CLB", "Litter box CLB"), manual);
        backend.me.addGuide(backend.me.addGuideType(product, "Cleaning"), "Empty the bin", "http://127.0.0.1/guides/bin.html");
        // An offline box makes the page show its notice and refuse device actions with the
        // configure-network toast.
        box.online = false;
        DeviceCatLitterBoxActivity page = openBox(owner);
        assertEquals(View.VISIBLE, page.findViewById(R.id.notice_lv).getVisibility());
        tap(page, R.id.hand_action_3);
        assertEquals(page.getString(R.string.catLitterBox_title_configureNetwork), toast());
        tap(page, R.id.notice_lv);
        DeviceOutlineActivity outline = next(page, DeviceOutlineActivity.class);
        tap(outline, R.id.submit_btn);
        next(outline, DeviceManualConnectionActivity.class);

        // The box is online again before its settings open, so the help entries talk to a
        // reachable device.
        box.online = true;
        DeviceCatLitterBoxSetActivity settings = openSettings(page);
        tap(settings, R.id.action_use_help);
        DeviceUsageGuideListActivity guides = next(settings, DeviceUsageGuideListActivity.class);
        RecyclerView types = guides.findViewById(R.id.categ_recycler_view);
        waitFor("the box's guides", () -> types.getAdapter().getItemCount() == 2 && rows(guides, R.id.recycler_view) == 1);   // "All", "Cleaning"
        // The title starts with the model's name followed by a dash.
        waitFor("its model", () -> text(guides, R.id.center_text).startsWith("Litter box CLB-"));
        tap(settings, R.id.action_electron);
        PdfActivity pdf = next(settings, PdfActivity.class);
        // the model's manual is downloaded and handed to the viewer, whose native renderer can't load here: its spinner goes
        waitFor("the manual's spinner to go", () -> Shadows.shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // The downloaded file must hold exactly the bytes the backend served for the model's
        // manual.
        assertArrayEquals(manual, Files.readAllBytes(new File(pdf.getCacheDir(), "downloaded_pdf.pdf").toPath()));
    }
}
