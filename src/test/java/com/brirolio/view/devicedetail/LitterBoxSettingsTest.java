/*
 * Drives the litter box's settings screens from the box page that the base's litterBox() and
 * openBox() set up, and checks each step against the backend's record of the box: its settings
 * map, plans, props and device list. Each test opens the box fresh, acts through taps and dialog
 * confirmations, then waits until both the screen and the backend show the change. Order inside a
 * test matters where a step removes or resets state: deleting the box comes last, and a plan is
 * listed only after the list page is resumed.
 */
package com.brirolio.view.devicedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.Backend;

/** Litter box settings, its cleaning schedule, its litter and refill reminder. */
public class LitterBoxSettingsTest extends LitterBoxTestBase {

    /** The settings show the box's litter; its weight tolerance is set, it is renamed, then deleted. */
    @Test
    public void renameAndDeleteTheBox() {
        // The litter name is put in the settings before the page opens, so the settings screen
        // reads it on its first load.
        litterBox();
        box.settings.put("catLitter", "Tofu litter");
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        assertEquals("Tofu litter", text(settings, R.id.value_11));

        // Confirming the tolerance dialog unchanged still writes a value; the wait needs the
        // setting to exist and the screen to show it with a "g" suffix, e.g. 5 stored shows "5g".
        tap(settings, R.id.action_18);
        tapInDialog(R.id.submit_btn);
        waitFor("the tolerance kept", () -> box.settings.get("weightTolerance") != null
                && text(settings, R.id.value_tolerance).equals(box.settings.get("weightTolerance") + "g"));

        // Renaming comes before deleting because deletion removes the box from the backend and
        // leaves the settings screen.
        tap(settings, R.id.device_name_lv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Hall box");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> text(settings, R.id.value_device_name).equals("Hall box"));
        assertEquals("Hall box", box.deviceName);

        tap(settings, R.id.delete_btn);
        tapInDialog(R.id.submit_btn);
        // Deletion is seen from the screen launching the home activity, not from the backend
        // alone.
        waitFor("the home screen", () -> started(settings));
        next(settings, HomeActivity.class);
        assertFalse(backend.devices.contains(box));
    }

    /** A one-off cleaning is added to the schedule, shown, and deleted. */
    @Test
    public void scheduleAOneOffCleaning() {
        // Builds a plan through three screens: settings, plan list, then the plan editor.
        litterBox();
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        tap(settings, R.id.action_7);
        DeviceCatLitterBoxShovelPlanListActivity plans = next(settings, DeviceCatLitterBoxShovelPlanListActivity.class);
        tap(plans, R.id.submit_btn);
        DeviceCatLitterBoxShovelPlanActivity plan = next(plans, DeviceCatLitterBoxShovelPlanActivity.class);
        tap(plan, R.id.select_replay_time);
        // Index 7 of the repeat list is the choice the next assertion expects to read as "do not
        // repeat".
        tapInDialogList(7);
        tapInDialog(R.id.submit_btn);
        assertEquals(plan.getString(R.string.initialSetup_input_doNotRepeat), text(plan, R.id.replay_time));
        // The time is read before saving so the stored body can be compared exactly, e.g. "12:00"
        // must be saved as {"date":"12:00"}.
        String time = text(plan, R.id.grain_delivery_time);
        tap(plan, R.id.submit_btn);
        waitFor("the plan saved", () -> plan.isFinishing() && box.plans.size() == 1);
        assertEquals("{\"date\":\"" + time + "\"}", box.plans.get(0).get("body"));

        // The list page is resumed by hand after the editor finishes; the wait then needs the
        // adapter to hold the saved plan.
        resume(plans);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        waitFor("the plan listed", () -> list.getAdapter().getItemCount() == 1);
        // A long press on the row asks for deletion; the wait needs both the backend and the list
        // to be empty.
        row(list, 0).performLongClick();
        tapInDialog(R.id.submit_btn);
        waitFor("the plan deleted", () -> box.plans.isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    /** While kitten protection is on, the schedule stays shut. */
    @Test
    public void kittenModeShutsTheSchedule() {
        litterBox();
        // Kitten protection is set before the page opens so the settings read it and show the
        // switch checked.
        box.props.put("KittenProtection", true);
        DeviceCatLitterBoxSetActivity settings = openSettings(openBox(owner));
        assertTrue(((CompoundButton) settings.findViewById(R.id.value_13)).isChecked());   // kitten mode shown
        tap(settings, R.id.action_7);
        assertEquals(settings.getString(R.string.catLitterBox_text_disabledWhileInKittenMode), toast());
        // started() ignores permission requests, so false means no schedule screen was launched
        // after the toast.
        assertFalse(started(settings));
    }

    /** The litter page shows the litter and the bin reminder; a new litter is chosen, the reminder reset. */
    @Test
    public void chooseTheLitterAndResetTheReminder() {
        litterBox();
        // A 30-day reminder reset 20 days ago: the page should report 20 days used and 30 - 20 =
        // 10 days to go.
        box.settings.put("message_sandSiloCleaning", Backend.map("days", 30, "resetDate", LocalDate.now().minusDays(20).toString()));
        DeviceCatLitterBoxActivity page = openBox(owner);
        tap(page, R.id.surplus_btn_1);
        DeviceCatLitterBoxSurplusActivity litter = next(page, DeviceCatLitterBoxSurplusActivity.class);
        waitFor("the reminder", () -> text(litter, R.id.value_5).equals("Used for 20 days. Cleaning is recommended in 10 days."));
        // Row 1 of the litter list is "Tofu", the same entry picked by list index 1 below.
        assertEquals("Tofu", text(row(litter, R.id.recycler_view, 1), R.id.name));

        tap(litter, R.id.select_cat_litter);
        tapInDialogList(1);
        tapInDialog(R.id.submit_btn);
        waitFor("the new litter", () -> text(litter, R.id.cur_cat_litter).equals("Tofu litter"));
        assertEquals("Tofu litter", box.settings.get("catLitter"));

        // Resetting the reminder needs two confirmations in turn; afterwards the count restarts at
        // 0 days and the clean date is today in ISO form.
        tap(litter, R.id.action_5);
        tapInDialog(R.id.submit_btn);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> text(litter, R.id.value_5).startsWith("Used for 0 days."));
        assertEquals(LocalDate.now().toString(), text(litter, R.id.clean_time));
    }
}
