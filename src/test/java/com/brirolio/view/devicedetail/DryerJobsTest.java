/*
 * Drives the pet dryer's page and settings screen against the in-process backend, checking that
 * each control lands in the dryer's props. dryer() seeds an owner and a switched-off dryer whose
 * props the tests adjust before any screen opens, and openSettings() builds on it to reach the
 * settings screen in a known state. The tests pass the step they are waiting for with waitFor and
 * read the result back from dryer.props. In these tests RunningStatus 2 is a running program and 3
 * a stopped one. theProgramShowsLive also starts the socket service, so the backend can push
 * changes while the page is open.
 */
package com.brirolio.view.devicedetail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TimePicker;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.socket.SocketService;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;

/** Running the dryer's drying programs, and its settings. */
public class DryerJobsTest extends ApplianceTestBase {
    /**
     * Set by dryer() and read by every test, so dryer() or openSettings() must run first.
     */
    private Backend.Account owner;
    private Backend.Device dryer;

    /** A dryer switched off, set to a travel program of its own, and what its sensors read. */
    private void dryer() {
        owner = backend.addAccount("13900000034", md5("goodpass1"));
        dryer = backend.bindDevice(owner, "PD01D0034", "PetDryer", "Bath dryer");
        dryer.props.put("PowerSwitch", false);
        dryer.props.put("RunningStatus", 3);
        dryer.props.put("RunningMode", "TourMode");
        // The travel program is the current one, so the page shows its 38 as the temperature until
        // the mode changes.
        dryer.props.put("TourMode", Backend.map("temperature", 38, "countDown", 3600, "windSpeed", 100));
        // The fast program's seeded values differ from the defaults restored at the end of
        // runADryingProgram, so that assertion tells them apart.
        dryer.props.put("FastMode", Backend.map("temperature", 40, "countDown", 600, "windSpeed", 49));
        dryer.props.put("Temperature", 24);
        dryer.props.put("Humidity", 61);
        dryer.props.put("Switch", false);
        dryer.props.put("TouchKeyLock", false);
    }

    /**
     * True only when the view is VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    private static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Power on, the fast program, a countdown, start, light and lock, then the program's defaults back. */
    @Test
    public void runADryingProgram() {
        dryer();
        DeviceDryerActivity page = openFromHome(owner, DeviceDryerActivity.class);
        // While the dryer is off the page still shows the humidity of 61 and the current program's
        // 38 degrees.
        waitFor("the dryer off", () -> text(page, R.id.work_status).equals(page.getString(R.string.petDryer_text_closed))
                && text(page, R.id.cur_sd).equals("61") && text(page, R.id.wd_num).equals("38"));

        tap(page, R.id.open_icon);
        waitFor("the dryer on", () -> text(page, R.id.work_status).equals(page.getString(R.string.petDryer_text_onLine)));
        assertEquals(true, dryer.props.get("PowerSwitch"));
        // Lets the power-on round trip finish before the program dialog opens.
        settle();

        tap(page, R.id.hand_action_1);
        // List item 1 is the fast program, which the wait below checks by its name and its 40
        // degrees.
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        waitFor("the fast program", () -> text(page, R.id.action_1_tv).equals(page.getString(R.string.data_petDryer_fastMode))
                && text(page, R.id.wd_num).equals("40"));
        assertEquals("FastMode", dryer.props.get("RunningMode"));

        tap(page, R.id.change_count_down);
        TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
        picker.setHour(1);
        picker.setMinute(30);
        tapInDialog(R.id.submit_btn);
        waitFor("the countdown", () -> page.getString(R.string.PD_tstinfo_CountdownSet).equals(toast()));
        // A picker set to 1 h 30 min gives 90 × 60 = 5400 seconds, stored in the running program's
        // own countDown.
        assertEquals(5400.0, ((Map<?, ?>) dryer.props.get("FastMode")).get("countDown"));

        tap(page, R.id.hand_action_2);
        waitFor("the program started", () -> Double.valueOf(2).equals(dryer.props.get("RunningStatus")));
        tap(page, R.id.light_btn);
        waitFor("the light on", () -> Boolean.TRUE.equals(dryer.props.get("Switch")));
        tap(page, R.id.lock_btn);
        waitFor("the keys locked", () -> Boolean.TRUE.equals(dryer.props.get("TouchKeyLock")));

        tap(page, R.id.reback_btn);
        // Restoring the defaults hides the restore button and shows the default 35 degrees.
        waitFor("the maker's fast program", () -> !shown(page, R.id.reback_btn) && text(page, R.id.wd_num).equals("35"));
        // The defaults replace the whole map: 35 degrees, 1200 s and wind speed 100, not the 40,
        // 600 and 49 seeded.
        assertEquals(Backend.map("temperature", 35.0, "countDown", 1200.0, "windSpeed", 100.0), dryer.props.get("FastMode"));
    }

    /** While the O3 program runs, the page shows the time it has left. */
    @Test
    public void theO3ProgramShowsItsTimeLeft() {
        dryer();
        dryer.props.put("PowerSwitch", true);
        dryer.props.put("RunningStatus", 2);
        dryer.props.put("RunningMode", "O3DisinfectionMode");
        dryer.props.put("O3DisinfectionMode", Backend.map("countDown", 5400));
        DeviceDryerActivity page = openFromHome(owner, DeviceDryerActivity.class);
        // A countDown of 5400 s is shown as 01:30, in hours and minutes.
        waitFor("the O3 time left", () -> text(page, R.id.work_action).equals("Sterilising and deodorising, 01:30 left"));
        // The running O3 program shows the litter box's at-work text.
        assertEquals(page.getString(R.string.catLitterBox_text_atWork), text(page, R.id.work_status));
    }

    /** While the page is open, the dryer's countdown and the end of its program show as the dryer reports them. */
    @Test
    public void theProgramShowsLive() {
        dryer();
        dryer.props.put("PowerSwitch", true);
        dryer.props.put("RunningStatus", 2);
        dryer.props.put("RunningMode", "FastMode");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain, "http://127.0.0.1:8686/"); // the region a login chose
        DeviceDryerActivity page = openFromHome(owner, DeviceDryerActivity.class);
        runService(SocketService.class);
        // The live link counts as up once the backend has a socket bound to the owner's user id.
        waitFor("the live link", () -> backend.live.sockets.containsValue(owner.userId));
        waitFor("the program read", () -> text(page, R.id.wd_num).equals("40"));

        // 1830 s is 30 min 30 s, and the page shows whole minutes, so it reads 0 h 30 min and the
        // minute field 30.
        backend.set(dryer, "CountDownIng", 1830);
        waitFor("the time left", () -> text(page, R.id.work_action).equals("Drying, 0 h 30 min left") && text(page, R.id.minute).equals("30"));
        backend.set(dryer, "RunningStatus", 3);
        // Once the status turns to 3 the page clears the time-left text.
        waitFor("the program ended", () -> text(page, R.id.work_action).isEmpty());
    }

    /** A long press on the key lock opens the dryer's settings and leaves the lock as it was. */
    @Test
    public void aLongPressOnTheLockOpensTheSettings() {
        dryer();
        dryer.props.put("PowerSwitch", true);
        DeviceDryerActivity page = openFromHome(owner, DeviceDryerActivity.class);
        waitFor("the dryer on", () -> text(page, R.id.work_status).equals(page.getString(R.string.petDryer_text_onLine)));
        // Lets the page finish its start-up requests so the long press is not taken by a pending
        // one.
        settle();
        longPress(page.findViewById(R.id.lock_btn));
        next(page, DeviceDryerSetActivity.class);
        // The lock prop keeps its seeded false, so the long press sent no lock change.
        assertEquals(false, dryer.props.get("TouchKeyLock"));
    }

    /** A choice left with the back key is not what a later confirm sends. */
    @Test
    public void aChoiceLeftUnconfirmedIsNotSent() {
        DeviceDryerSetActivity settings = openSettings();

        tap(settings, R.id.action_2);
        tapInDialogList(1);
        // Leaving the dialog this way must drop the pick of item 1.
        ShadowDialog.getLatestDialog().onBackPressed();   // leaves the dialog without confirming
        idle();
        tap(settings, R.id.action_2);
        // The count is taken before confirming, so the wait below passes only on the request this
        // confirm sends.
        int sent = FeederJobsTest.calls(backend, "/app/v1/devices/control");
        tapInDialog(R.id.submit_btn);                      // confirms the state shown selected
        waitFor("the state sent", () -> FeederJobsTest.calls(backend, "/app/v1/devices/control") > sent);
        settle();
        // PowerSave stays 1, the value seeded by openSettings(), so the abandoned pick was not
        // sent.
        assertEquals(1, ((Number) dryer.props.get("PowerSave")).intValue());
        assertEquals(settings.getString(R.string.petDryer_button_keepTurnedOnAfterPoweringOn), text(settings, R.id.value_2));
    }

    /** The LED mode, the state after power returns and the key lock are set from the dryer's settings. */
    @Test
    public void dryerSettings() {
        DeviceDryerSetActivity settings = openSettings();

        tap(settings, R.id.action_1);
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        waitFor("low brightness", () -> text(settings, R.id.value_1).equals(settings.getString(R.string.petDryer_button_lowBrightness)));
        // Item 1 of the LED dialog is low brightness, sent as 1 and stored as a double.
        assertEquals(1.0, dryer.props.get("NestLedMode"));

        tap(settings, R.id.action_2);
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        // Item 1 of the power-return dialog shows the startup-state text, unlike the keep-on text
        // for the seeded PowerSave 1.
        waitFor("always on", () -> text(settings, R.id.value_2).equals(settings.getString(R.string.petDryer_button_powerOnIsInTheStartupState)));

        touch(settings.findViewById(R.id.switch_1));
        waitFor("the keys locked", () -> Boolean.TRUE.equals(dryer.props.get("TouchKeyLock")));
        tap(settings, R.id.action_other_set);
        next(settings, DeviceOtherSetActivity.class);
    }

    /** The settings of a switched-off dryer at normal brightness that stays on after power returns, once they show that. */
    private DeviceDryerSetActivity openSettings() {
        dryer();
        // NestLedMode 0 and PowerSave 1 are what make the settings show normal brightness and
        // keep-on, which the wait below relies on.
        dryer.props.put("NestLedMode", 0);
        dryer.props.put("PowerSave", 1);
        DeviceDryerActivity page = openFromHome(owner, DeviceDryerActivity.class);
        waitFor("the dryer off", () -> text(page, R.id.cur_sd).equals("61"));
        tap(page, R.id.right_botton);
        DeviceDryerSetActivity settings = next(page, DeviceDryerSetActivity.class);
        waitFor("the settings", () -> text(settings, R.id.value_1).equals(settings.getString(R.string.petDryer_button_normalBrightness))
                && text(settings, R.id.value_2).equals(settings.getString(R.string.petDryer_button_keepTurnedOnAfterPoweringOn)));
        return settings;
    }
}
