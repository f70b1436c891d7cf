/*
 * Checks the litter box's set-up wizard screen by screen. It goes through night mode, kitten
 * protection, litter type, automatic sand adding and the time zone, then a four-step placement
 * guide before the box's page. After each step the test reads the backend's device record to see
 * that the choice was stored, and the time-zone step holds until a zone is chosen. A second test
 * covers the one-time cleaning step, first accepted and then refused by the backend. A third test
 * checks the guide's back key.
 */
package com.brirolio.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.deviceUseGuide.CatLitterBoxGuideActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

/** The litter box's first-time set-up, from night mode to its page, each choice stored on the device. */
public class LitterBoxFirstSetTest extends DeviceTestBase {

    @Test
    public void litterBoxIsSetUpStepByStep() {
        Backend.Account me = backend.addAccount("13900000061", md5("goodpass1"));
        Backend.Device box = backend.bindDevice(me, "A1000001:Box-04", "CatLitterBox", "Hallway box");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, me.currentFamilyId);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, "[]"); // as the home tab left it, before the device came
        DeviceFirstSetStepTwoActivity night = open(DeviceFirstSetStepTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceFirstSetStepTwoActivity.class)
                .putExtra("categ", "CatLitterBox").putExtra("deviceSerial", box.deviceSerial));
        // Turning the switch on shows the time fields and stores night mode at once, before any
        // submit.
        touch(night.findViewById(R.id.switch_1));
        waitFor("night mode on", () -> night.findViewById(R.id.select_time_view).getVisibility() == View.VISIBLE);
        // 22:00 and 08:00 as seconds of the day (22 × 3600 = 79200, 8 × 3600 = 28800), with no
        // shift for this box.
        assertEquals(Backend.map("Switch", true, "StartTimeInt", 79200.0, "EndTimeInt", 28800.0), box.props.get("NightMode"));
        tap(night, R.id.submit_btn);
        DeviceFirstSetStepThreeCatLitterBoxActivity kitten = follow(night, DeviceFirstSetStepThreeCatLitterBoxActivity.class);

        // value_13 turns kitten protection on; the notice dialog must be confirmed before the
        // value is stored.
        touch(kitten.findViewById(R.id.value_13));
        tapInDialog(R.id.submit_btn); // the notice on what kitten protection does
        waitFor("kitten protection", () -> Boolean.TRUE.equals(box.props.get("KittenProtection")));
        tap(kitten, R.id.submit_btn);
        DeviceFirstSetStepSixCatLitterBoxActivity litter = follow(kitten, DeviceFirstSetStepSixCatLitterBoxActivity.class);

        // Picks the second litter type; its label is read from the same row to compare with what
        // the backend stores.
        tapItem(litter, R.id.recycler_view, 1);
        String litterName = text(litter.findViewById(R.id.recycler_view), 1, R.id.name);
        tap(litter, R.id.submit_btn);
        // The stored litter is checked only after the next screen has started.
        waitFor("the litter", () -> shadowOf(litter).peekNextStartedActivity() != null);
        assertEquals(litterName, box.settings.get("catLitter"));
        DeviceFirstSetStepSevenCatLitterBoxActivity sand = follow(litter, DeviceFirstSetStepSevenCatLitterBoxActivity.class);

        // The sand step's device-list call must be answered before its threshold row is tapped.
        waitForCall("/devices/list");
        tap(sand, R.id.status_1_lv);
        tapInDialogList(0); // high
        tapInDialog(R.id.submit_btn);
        // The row's label shows the high choice as soon as the dialog closes, before anything is
        // submitted.
        assertEquals(sand.getString(R.string.catLitterBox_text_high), ((TextView) sand.findViewById(R.id.threshold_add_litter)).getText().toString());
        tap(sand, R.id.submit_btn);
        DeviceFirstSetStepTimeZoneActivity zone = follow(sand, DeviceFirstSetStepTimeZoneActivity.class);
        // Both sand choices reach the device only after submit: the high choice is stored as 20.0
        // and automatic adding is switched on.
        waitFor("the stored choices", () -> box.props.containsKey("AutomaticSandAddingSwitch"));
        assertEquals(20.0, box.props.get("ThresholdAddLitter"));
        assertEquals(true, box.props.get("AutomaticSandAddingSwitch"));

        // the device has no time zone yet: the step waits for one
        waitFor("the time zone asked for", () -> text(zone, R.id.value_2).equals("-"));
        // With no zone chosen, submit starts nothing.
        tap(zone, R.id.submit_btn);
        assertNull(shadowOf(zone).getNextStartedActivity());
        tap(zone, R.id.device_name_lv);
        TimeZoneActivity zones = follow(zone, TimeZoneActivity.class);
        // Row 1 is Pacific/Honolulu, which the box stores inside its TimeZoneCompose map under
        // timeZone.
        tapItem(zones, R.id.recycler_view, 1);
        waitFor("the time zone set", () -> zones.isFinishing());
        assertEquals("Pacific/Honolulu", ((Map<?, ?>) box.props.get("TimeZoneCompose")).get("timeZone"));
        // Resuming makes the zone step read the device's zone again.
        resume(zone);
        waitFor("the time zone read", () -> text(zone, R.id.value_2).equals("Pacific/Honolulu"));
        tap(zone, R.id.submit_btn);
        CatLitterBoxGuideActivity guide = follow(zone, CatLitterBoxGuideActivity.class);
        // The guide has four steps; each submit moves one step on, and the fourth starts the box
        // page.
        for (int step = 1; step <= 4; step++) tap(guide, R.id.submit_btn);
        Intent page = shadowOf(guide).getNextStartedActivity();
        assertEquals(DeviceCatLitterBoxActivity.class.getName(), page.getComponent().getClassName());
        // The guide passes from as 1; the default of 0 would show the extra was missing.
        assertEquals(1, page.getIntExtra("from", 0));
    }

    /** A one-time cleaning on the cleaning plan step (as its list adds one): the step moves on once the box has it, and stays when it is refused. */
    @Test
    public void aOneTimeCleaningIsAddedBeforeTheStepMovesOn() {
        Backend.Account me = backend.addAccount("13900000062", md5("goodpass1"));
        Backend.Device box = backend.bindDevice(me, "A1000002:Box-05", "CatLitterBox", "Porch box");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        // The same intent, with toWhere "two", reopens the step for the refused case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceFirstSetStepFourCatLitterBoxActivity.class)
                .putExtra("deviceSerial", box.deviceSerial).putExtra("toWhere", "two");
        DeviceFirstSetStepFourCatLitterBoxActivity plan = open(DeviceFirstSetStepFourCatLitterBoxActivity.class, intent);
        tap(plan, R.id.select_replay_time);
        tapInDialogList(7); // never repeat
        tapInDialog(R.id.submit_btn);
        tap(plan, R.id.submit_btn);
        waitFor("the next step", () -> shadowOf(plan).peekNextStartedActivity() != null);
        follow(plan, DeviceFirstSetStepFiveCatLitterBoxActivity.class);
        // One accepted cleaning leaves the box with exactly one plan.
        assertEquals(1, box.plans.size());

        // From here on, the backend answers every custom-add call with code 500 and "device busy".
        backend.handle("/app/v1/devices/controlCustomAdd", (d, u) -> { throw new Backend.Reply("500", "device busy"); });
        DeviceFirstSetStepFourCatLitterBoxActivity again = open(DeviceFirstSetStepFourCatLitterBoxActivity.class, intent);
        // Adding 12 on a 24-hour wheel always gives a different hour: 9 becomes 21 and 15 becomes
        // (15 + 12) % 24 = 3.
        TimePicker time = again.findViewById(R.id.time_picker);
        time.setHour((time.getHour() + 12) % 24); // not the time the box has
        tap(again, R.id.select_replay_time);
        tapInDialogList(7);
        tapInDialog(R.id.submit_btn);
        tap(again, R.id.submit_btn);
        // The refusal is shown as a toast with that error string.
        waitFor("the failure shown", () -> again.getString(R.string.ys_net_errcode_100009).equals(toast()));
        // The step stays open and starts nothing, so the user can try again.
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The phone's back key in the guide goes back one step and keeps the user in the guide. */
    @Test
    public void backInTheGuideGoesBackOneStep() {
        // Opened with no extras; the guide shows its first step without them.
        CatLitterBoxGuideActivity guide = open(CatLitterBoxGuideActivity.class);
        tap(guide, R.id.submit_btn);
        // One submit shows the second step's text.
        assertEquals(guide.getString(R.string.initialSetup_text_ensureThatWithinFiveCmAroundTheMachineDoNotRelyOnOtherObjects), text(guide, R.id.des_1));
        guide.onBackPressed();
        idle();
        // Back returns to the first step instead of closing the guide.
        assertFalse(guide.isFinishing());
        assertEquals(guide.getString(R.string.initialSetup_input_machineIsPlacedOnAFlatAndHardFloor), text(guide, R.id.des_1));
    }
}
