/*
 * Drives the air purifier's page, its settings, filter page and power on/off timer screens against
 * a purifier record in the backend, reading its props and settings to see what the app wrote.
 * purifier() sets the starting props, openPurifier() opens the page and waits until the readings,
 * air quality and "closed" status are drawn, and each test acts only after that. Timers live in
 * the settings under "powerOnOff" as a list of maps whose "time" string the tests compare; the
 * shown values follow the pattern of a flag digit, then start and end as HHMM. pick() fills the
 * time picker of whichever dialog is latest.
 */
package com.brirolio.view.devicedetail.airpurifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.view.devicedetail.ApplianceTestBase;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** Air purifier control, its settings, filter and power on/off timers. */
public class AirPurifierJobsTest extends ApplianceTestBase {
    /**
     * Set by purifier(); every test calls it first.
     */
    private Backend.Account owner;
    private Backend.Device purifier;

    /** A purifier switched off in automatic mode, with what its sensors read and its filter 12% left. */
    private void purifier() {
        owner = backend.addAccount("13900000036", md5("goodpass1"));
        purifier = backend.bindDevice(owner, "AP01P0036", "AirPurifier", "Bedroom purifier");
        // Values the tests rely on: DP001 false is the off state, DP006's 35 is shown as PM2.5 and
        // DP008's 12 as the filter percentage; DP011 and DP020 start false so turning them on can
        // be waited for.
        purifier.props.put("DP001", false);
        purifier.props.put("DP003", 0);
        purifier.props.put("DP004", 2);
        purifier.props.put("DP006", 35);
        purifier.props.put("DP008", 12);
        purifier.props.put("DP011", false);
        purifier.props.put("DP020", false);
    }

    private DeviceAirPurifierActivity openPurifier() {
        DeviceAirPurifierActivity page = openFromHome(owner, DeviceAirPurifierActivity.class);
        // Waiting for all four values keeps later taps from landing before the page has read the
        // purifier.
        waitFor("the readings", () -> text(page, R.id.tv_PM25).equals("35") && text(page, R.id.tv_cartridge_status).equals("12")
                && text(page, R.id.tv_air_quality).equals(page.getString(R.string.air_purifier_text_airQuality_good))
                && text(page, R.id.work_status).equals(page.getString(R.string.petDryer_text_closed)));
        return page;
    }

    /** Readings shown; power on, manual mode, key lock. */
    @Test
    public void runThePurifier() {
        purifier();
        DeviceAirPurifierActivity page = openPurifier();

        tap(page, R.id.iv_open);
        waitFor("the purifier on", () -> text(page, R.id.work_status).equals(page.getString(R.string.petDryer_text_onLine)));
        assertEquals(true, purifier.props.get("DP001"));
        // The page is let settle after the power change so the mode tap is not lost.
        settle();
        tap(page, R.id.linear_model3);
        // Compared as a Double: the Integer 0 put in setup never equals Double 2, so the wait
        // passes only once the page's write has replaced it.
        waitFor("manual mode", () -> Double.valueOf(2).equals(purifier.props.get("DP003")));
        assertEquals(page.getString(R.string.air_purifier_text_manualMode), text(page, R.id.action_1_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.model_seekbar).getVisibility());
        tap(page, R.id.constraint4);
        waitFor("the keys locked", () -> Boolean.TRUE.equals(purifier.props.get("DP020")));
        assertEquals(page.getString(R.string.air_purifier_text_locked), text(page, R.id.tv_lock_state));
    }

    /** A visitor of the home sees the purifier but may not run it. */
    @Test
    public void aVisitorMayNotRunThePurifier() {
        purifier();
        Backend.Account visitor = backend.addAccount("13900000037", md5("goodpass1"));
        // Adds the account to the owner's family with member value 2 and makes that family its
        // current one, so the home screen lists the purifier.
        backend.family(owner.currentFamilyId).members.put(visitor.userId, 2);
        visitor.currentFamilyId = owner.currentFamilyId;
        DeviceAirPurifierActivity page = openFromHome(visitor, DeviceAirPurifierActivity.class);
        waitFor("the readings", () -> text(page, R.id.tv_PM25).equals("35"));
        settle();
        tap(page, R.id.iv_open);
        assertEquals(page.getString(R.string.common_toast_userNoPermission), toast());
        // The refused tap must leave the purifier off in the backend as well as raise the
        // permission toast.
        assertEquals(false, purifier.props.get("DP001"));
    }

    /** The filter is renewed, settings switched, and a power on/off timer added, turned off and deleted. */
    @Test
    public void settingsFilterAndTimers() {
        purifier();
        DeviceAirPurifierActivity page = openPurifier();
        tap(page, R.id.right_botton);
        DeviceAirPurifierSetActivity settings = next(page, DeviceAirPurifierSetActivity.class);
        waitFor("the filter left", () -> text(settings, R.id.value_1).equals("12%"));
        settle();
        // touch() rather than tap() flips the switch; the wait then needs DP011 on in the backend.
        touch(settings.findViewById(R.id.switch_4));
        waitFor("auto standby on", () -> Boolean.TRUE.equals(purifier.props.get("DP011")));
        tap(settings, R.id.tv_device_name);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Nursery purifier");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> text(settings, R.id.tv_device_name).equals("Nursery purifier"));

        tap(settings, R.id.action_1);
        DeviceAirPurifierFilterElementActivity filter = next(settings, DeviceAirPurifierFilterElementActivity.class);
        waitFor("the filter left", () -> text(filter, R.id.value_1).equals("12%"));
        // Resetting the filter takes a confirmation; the page then shows 100% instead of 12%.
        tap(filter, R.id.reset);
        tapInDialog(R.id.submit_btn);
        waitFor("a new filter", () -> text(filter, R.id.value_1).equals("100%"));
        tap(filter, R.id.left_botton);
        // The filter page is closed with its back button and the settings resumed by hand before
        // the next tap.
        resume(settings);

        tap(settings, R.id.linear_timer_mode);
        DeviceAirPurifierTimerModelListActivity timers = next(settings, DeviceAirPurifierTimerModelListActivity.class);
        waitFor("no timers", () -> timers.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        tap(timers, R.id.submit_btn);
        DeviceAirPurifierTimerModelActivity timer = next(timers, DeviceAirPurifierTimerModelActivity.class);
        tap(timer, R.id.constraint_start);
        // Two picks in a row: the first sets the start, the second the end, each confirmed in its
        // own dialog.
        pick(8, 30);
        pick(22, 0);
        tap(timer, R.id.submit_btn);
        waitFor("the timer saved", timer::isFinishing);
        List<Map<String, Object>> saved = timers(purifier);
        // 08:30 to 22:00, switched on, is stored as "108302200"; the row below shows it as
        // "08:30~22:00".
        assertEquals("108302200", saved.get(0).get("time"));

        resume(timers);
        RecyclerView list = timers.findViewById(R.id.recycler_view);
        waitFor("the timer listed", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("08:30~22:00", ((android.widget.TextView) row.findViewById(R.id.time_str)).getText().toString());
        touch(row.findViewById(R.id.switch_btn));
        // saved is the very list held in the settings map, so this wait and the later isEmpty
        // check pass only if the backend changes that list in place; turning the timer off turns
        // the leading 1 into 0.
        waitFor("the timer off", () -> "008302200".equals(saved.get(0).get("time")));
        press(row.findViewById(R.id.tv_del));
        tapInDialog(R.id.submit_btn);
        waitFor("the timer deleted", () -> saved.isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    /** The settings show the indicator light the purifier has on. */
    @Test
    public void settingsShowTheIndicatorLight() {
        purifier();
        purifier.props.put("DP015", true);
        DeviceAirPurifierActivity page = openPurifier();
        tap(page, R.id.right_botton);
        DeviceAirPurifierSetActivity settings = next(page, DeviceAirPurifierSetActivity.class);
        waitFor("the indicator light on", () -> ((android.widget.Switch) settings.findViewById(R.id.switch_3)).isChecked());
    }

    /** Five timers fill the list; a cancelled pick keeps a timer's times; a timer moved onto another's hours is refused. */
    @Test
    public void timersAreAtMostFiveAndDoNotOverlap() {
        purifier();
        List<Object> five = new java.util.ArrayList<>();
        // Five enabled timers, each an hour or two long and apart from the others: 08:00-10:00,
        // 12:00-13:00, 14:00-15:00, 16:00-17:00 and 18:00-19:00.
        for (String t : new String[]{"108001000", "112001300", "114001500", "116001700", "118001900"}) {
            five.add(Backend.map("id", backend.nextId(), "time", t));
        }
        purifier.settings.put("powerOnOff", five);
        DeviceAirPurifierActivity page = openPurifier();
        tap(page, R.id.right_botton);
        DeviceAirPurifierSetActivity settings = next(page, DeviceAirPurifierSetActivity.class);
        tap(settings, R.id.linear_timer_mode);
        DeviceAirPurifierTimerModelListActivity timers = next(settings, DeviceAirPurifierTimerModelListActivity.class);
        RecyclerView list = timers.findViewById(R.id.recycler_view);
        waitFor("five timers", () -> list.getAdapter().getItemCount() == 5);
        // With five timers the add button is disabled.
        assertTrue(!timers.findViewById(R.id.submit_btn).isEnabled());

        // Row 1 is the 12:00-13:00 timer, opened for editing.
        press(row(list, 1).findViewById(R.id.content_view));
        DeviceAirPurifierTimerModelActivity timer = next(timers, DeviceAirPurifierTimerModelActivity.class);
        assertEquals("12:00", text(timer, R.id.tv_start_time));
        settle();
        tap(timer, R.id.constraint_start);
        // Closing the first picker without a pick keeps both times as they were.
        tapInDialog(R.id.close_btn);
        assertEquals("12:00 13:00", text(timer, R.id.tv_start_time) + " " + text(timer, R.id.tv_end_time));
        tap(timer, R.id.constraint_start);
        // A start of 09:00 is confirmed, then the end picker closed, so only the start changes.
        pick(9, 0);
        tapInDialog(R.id.close_btn);
        assertEquals("09:00 13:00", text(timer, R.id.tv_start_time) + " " + text(timer, R.id.tv_end_time));
        tap(timer, R.id.constraint_start);
        // 09:00-11:00 overlaps the 08:00-10:00 timer, so saving is refused with the overlap toast
        // and the stored timer keeps "112001300".
        pick(9, 0);
        pick(11, 0);
        tap(timer, R.id.submit_btn);
        assertEquals(timer.getString(R.string.petFeeder_VF20_camreaPlanOverlap), toast());
        assertEquals("112001300", ((Map<?, ?>) five.get(1)).get("time"));
    }

    /** Sets the time picker of the latest dialog and confirms it. */
    private void pick(int hour, int minute) {
        // Reads the picker from the latest dialog, so it must run right after the tap that opened
        // that dialog.
        TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        tapInDialog(R.id.submit_btn);
    }

    /**
     * The settings map holds plain Objects, so the timer list is cast unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> timers(Backend.Device d) {
        return (List<Map<String, Object>>) d.settings.get("powerOnOff");
    }
}
