/*
 * Walks the feeder's set-up wizard, which branches on the bound feeder. The plain feeder goes
 * through night mode, a meal plan, the plan list and the time zone, then reaches its page. The
 * camera feeder swaps in its own plan screens and a recording-plan step in place of the time zone.
 * Each test logs in a fresh account with one bound feeder, opens a step by intent and checks the
 * device properties the backend recorded after each submit. The last test opens the recording step
 * directly and changes the device's plans behind the screen; layout binds list rows so their text
 * can be read.
 */
package com.brirolio.view.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DevicesModel;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

/** The feeder's first-time set-up: night mode, a first meal plan, the plans, the time zone, then its page. */
public class FeederFirstSetTest extends DeviceTestBase {

    @Test
    public void feederGetsItsFirstMealPlan() {
        Backend.Account me = backend.addAccount("13900000071", md5("goodpass1"));
        Backend.Device feeder = backend.bindDevice(me, "A2000001:Feeder-05", "FeedingTrough", "Kitchen feeder");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, me.currentFamilyId);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, "[]"); // as the home tab left it, before the device came
        DeviceFirstSetStepTwoActivity night = open(DeviceFirstSetStepTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceFirstSetStepTwoActivity.class)
                .putExtra("categ", "FeedingTrough").putExtra("deviceSerial", feeder.deviceSerial));
        // The night switch is left untouched, so night mode is stored switched off.
        tap(night, R.id.submit_btn);
        DeviceFirstSetStepThreeFeederActivity plan = follow(night, DeviceFirstSetStepThreeFeederActivity.class);
        // this feeder keeps its night in device time, 8 hours behind the 22:00-08:00 shown
        waitFor("night mode stored", () -> feeder.props.containsKey("NightMode"));
        // The times are seconds of the day: 22:00 is 22 × 3600 = 79200 and 08:00 is 28800. Moved
        // back 8 hours they become 79200 − 28800 = 50400 and 28800 − 28800 = 0.
        assertEquals(Backend.map("Switch", false, "StartTimeInt", 50400.0, "EndTimeInt", 0.0), feeder.props.get("NightMode"));

        TimePicker time = plan.findViewById(R.id.time_picker);
        // 07:30 is the meal time chosen here; the plan list below must show it back as "07:30".
        time.setHour(7);
        time.setMinute(30);
        tap(plan, R.id.submit_btn);
        // The plan is stored and the next screen started by separate steps, so both are awaited
        // before the stored value is checked.
        waitFor("the plan stored", () -> feeder.props.containsKey("MealPlan"));
        waitFor("the next step", () -> shadowOf(plan).peekNextStartedActivity() != null);
        assertEquals(List.of("17f07300000global_ManualFeed_1"), feeder.props.get("MealPlan"));
        DeviceFirstSetStepFourFeederActivity plans = follow(plan, DeviceFirstSetStepFourFeederActivity.class);

        RecyclerView list = plans.findViewById(R.id.recycler_view);
        waitFor("the plan listed", () -> list.getAdapter().getItemCount() == 1);
        // text() reads a row's view holder, which exists only after the list is measured and laid
        // out.
        layout(list);
        assertEquals("07:30", text(list, 0, R.id.time_str));
        // Waits for the plan list's device-list request, then a further 300 ms for its answer,
        // before submit moves on.
        waitForCall("/devices/list");
        tap(plans, R.id.submit_btn);
        DeviceFirstSetStepTimeZoneActivity zone = follow(plans, DeviceFirstSetStepTimeZoneActivity.class);
        tap(zone, R.id.device_name_lv);
        TimeZoneActivity zones = follow(zone, TimeZoneActivity.class);
        // Row 1 of the zone list; the zone step later reads it back as Pacific/Honolulu.
        tapItem(zones, R.id.recycler_view, 1);
        waitFor("the time zone set", () -> zones.isFinishing());
        // The zone step shows the chosen zone only after it resumes and reads it again.
        resume(zone);
        waitFor("the time zone read", () -> text(zone, R.id.value_2).equals("Pacific/Honolulu"));
        tap(zone, R.id.submit_btn);
        // The page start is taken without waiting, so the zone step must start it during the
        // submit tap itself.
        Intent page = shadowOf(zone).getNextStartedActivity();
        assertEquals(DeviceFeederActivity.class.getName(), page.getComponent().getClassName());
        // The feeder page gets a list model carrying the feeder's serial.
        assertEquals(feeder.deviceSerial, ((DevicesModel.DataDTO.ListDTO) page.getSerializableExtra("device_model")).getDeviceSerial());
    }

    /** The camera feeder keeps its own plan form and sets a recording plan instead of the time zone. */
    @Test
    public void cameraFeederGetsMealAndRecordingPlans() {
        Backend.Account me = backend.addAccount("13900000072", md5("goodpass1"));
        // Same category as the first test but a different serial and name; from here on the wizard
        // takes the VF screens.
        Backend.Device feeder = backend.bindDevice(me, "09015601:Feeder-06", "FeedingTrough", "Camera feeder");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, me.currentFamilyId);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, "[]");
        DeviceFirstSetStepTwoActivity night = open(DeviceFirstSetStepTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceFirstSetStepTwoActivity.class)
                .putExtra("categ", "FeedingTrough").putExtra("deviceSerial", feeder.deviceSerial));
        tap(night, R.id.submit_btn);
        DeviceFirstSetStepThreeVFFeederActivity plan = follow(night, DeviceFirstSetStepThreeVFFeederActivity.class);
        waitFor("night mode stored", () -> feeder.props.containsKey("NightMode"));
        // Here the stored values are 22:00 and 08:00 as shown, with no 8-hour shift, and night
        // mode is still off.
        assertEquals(Backend.map("Switch", false, "StartTimeInt", 79200.0, "EndTimeInt", 28800.0), feeder.props.get("NightMode"));

        TimePicker time = plan.findViewById(R.id.time_picker);
        time.setHour(7);
        time.setMinute(30);
        tap(plan, R.id.submit_btn);
        waitFor("the plan stored", () -> feeder.props.containsKey("MealPlan"));
        waitFor("the next step", () -> shadowOf(plan).peekNextStartedActivity() != null);
        // The same 07:30 choice as in the first test, stored as a plan string in this feeder's own
        // form.
        assertEquals(List.of("17f0730FP1"), feeder.props.get("MealPlan"));
        DeviceFirstSetStepFourVFFeederActivity plans = follow(plan, DeviceFirstSetStepFourVFFeederActivity.class);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        waitFor("the plan listed", () -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("07:30", text(list, 0, R.id.time_str));
        waitForCall("/devices/list");
        tap(plans, R.id.submit_btn);
        DeviceFirstSetStepFiveFeederActivity recording = follow(plans, DeviceFirstSetStepFiveFeederActivity.class);

        // The recording step opens with whole-day recording on, and by then the device holds just
        // that one plan.
        waitFor("the whole-day recording", () -> ((android.widget.Switch) recording.findViewById(R.id.switch_1)).isChecked());
        assertEquals(List.of("17f00000000_VP"), feeder.props.get("VideoPlan"));
        tap(recording, R.id.submit_btn);
        // Submitting the recording step opens the camera feeder page directly, with no time-zone
        // step.
        Intent page = shadowOf(recording).getNextStartedActivity();
        assertEquals(DeviceVFFeederActivity.class.getName(), page.getComponent().getClassName());
    }

    /** Deleting the last recording plan while whole-day recording is on leaves the device the whole-day plan alone. */
    @Test
    public void lastRecordingPlanDeletedUnderWholeDay() {
        Backend.Account me = backend.addAccount("13900000073", md5("goodpass1"));
        Backend.Device feeder = backend.bindDevice(me, "09015601:Feeder-07", "FeedingTrough", "Camera feeder");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, me.currentFamilyId);
        // A bare list model carrying only the serial is enough for the recording step to find the
        // device.
        DevicesModel.DataDTO.ListDTO model = new DevicesModel.DataDTO.ListDTO();
        model.setDeviceSerial(feeder.deviceSerial);
        DeviceFirstSetStepFiveFeederActivity recording = open(DeviceFirstSetStepFiveFeederActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceFirstSetStepFiveFeederActivity.class)
                .putExtra("device_model", model));
        waitFor("the whole-day recording", () -> List.of("17f00000000_VP").equals(feeder.props.get("VideoPlan")));
        // the device keeps one plan of its own as well, 08:00-09:00, off while whole-day recording is on
        backend.set(feeder, "VideoPlan", List.of("17f00000000_VP", "07f08000900_VP"));
        // Resuming makes the step read the device's plans again and list the added one.
        resume(recording);
        // The whole-day plan drives the switch rather than a row, so one row means only the
        // device's own plan is listed.
        waitFor("the plan listed", () -> rows(recording, R.id.recycler_view) == 1
                && ((android.widget.Switch) recording.findViewById(R.id.switch_1)).isChecked());
        // tv_del is the row's delete control; two confirmations follow.
        press(row(recording, R.id.recycler_view, 0).findViewById(R.id.tv_del));
        settle();
        tapInDialog(R.id.submit_btn); // delete this plan?
        tapInDialog(R.id.submit_btn); // it is the last one: recording goes on all day
        // Once the last own plan is removed, the device's list is back to the single whole-day
        // plan.
        waitFor("the plan deleted on the device", () -> List.of("17f00000000_VP").equals(feeder.props.get("VideoPlan")));
    }

    /** Lays the list out so its rows are bound. */
    private static void layout(RecyclerView list) {
        // The width is exactly 1080 px and the height at most 1920 px, which gives the rows room
        // to be created and bound.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        // Placing the list at its measured height lets findViewHolderForAdapterPosition return
        // holders for the visible rows, as text() needs.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
}
