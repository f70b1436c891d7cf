/*
 * Drives a standard feeder from the home screen's card through its page, meal plans, food and
 * desiccant screens and settings, against the in-process backend. feeder() seeds the owner and
 * device, openFeeder() signs a user in and opens the card, openSettings() and addPlan() reach the
 * deeper screens, and the tests assert on the backend's copy of the device. calls() counts
 * requests by path suffix, and tests take a count before an action so their waits pass only on a
 * request that action caused. reachable() takes the feeder out of the backend's device list so its
 * requests fail, which the tests use to check how screens recover.
 */
package com.brirolio.view.devicedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** A standard feeder watched and operated from the home screen's card, its plans, food, desiccant and settings. */
public class FeederJobsTest extends AppTestBase {

    /**
     * Set by feeder() and read by every test, so feeder() must run first.
     */
    private Backend.Account owner;
    private Backend.Device feeder;

    /** A standard feeder of the owner's home on batteries, feeding 2 portions every day at 07:30. */
    private void feeder() {
        owner = backend.addAccount("13900000020", md5("goodpass1"));
        feeder = backend.bindDevice(owner, "FD2000001", "FeedingTrough", "Kitchen feeder");
        // A mutable list, since the backend changes the MealPlan list when plans are added or
        // deleted.
        feeder.props.put("MealPlan", new ArrayList<>(List.of("17f07300000global_ManualFeed_2")));
        feeder.props.put("BatterIn", true);
        feeder.props.put("BatteryPercentage", 80);
        feeder.props.put("KeyLockStatus", false);
    }

    /** Home screen of the signed-in user, then a tap on the device card. */
    private DeviceFeederActivity openFeeder(Backend.Account user) {
        // Signing in is just storing the backend's token for the user, so a visitor and the owner
        // open the same card the same way.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(user));
        HomeActivity home = open(HomeActivity.class);
        // The adapter is null until the home screen has loaded its devices, so both are checked.
        waitFor("the device card", () -> {
            RecyclerView list = home.findViewById(R.id.recycler_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        tapItem(home, R.id.recycler_view, 0);
        DeviceFeederActivity page = follow(home, DeviceFeederActivity.class);
        // The seeded meal plan sets the next feed to 07:30, so this wait also proves the plans
        // were read.
        waitFor("the next meal", () -> text(page, R.id.next_feed_time).equals("07:30"));
        return page;
    }

    /** The feeder's settings from its page, once they show what the device and the backend hold. */
    private DeviceFeederSetActivity openSettings(DeviceFeederActivity page) {
        tap(page, R.id.right_botton);
        DeviceFeederSetActivity settings = follow(page, DeviceFeederSetActivity.class);
        // The device name is shown only once the settings have loaded, so the wait ends after the
        // first read.
        waitFor("the settings", () -> text(settings, R.id.value_device_name).equals(feeder.deviceName));
        // Lets the settings' remaining requests finish so later taps act on a settled screen.
        settle();
        return settings;
    }


    /**
     * Counts requests whose path ends with the given suffix, taking the list's lock while it
     * streams over it; a suffix of /devices/control does not match /devices/controlCustom, so the
     * two are counted apart. DryerJobsTest uses it as well.
     */
    static int calls(Backend backend, String path) {
        synchronized (backend.requests) {
            return (int) backend.requests.stream().filter(r -> r.endsWith(path)).count();
        }
    }

    /** Whether the backend finds the feeder: while it does not, each of the feeder's requests fails. */
    private void reachable(boolean yes) {
        // Locks the backend while the device list changes, so the device is never half added or
        // removed while a request looks for it.
        synchronized (backend) {
            if (yes) backend.devices.add(feeder); else backend.devices.remove(feeder);
        }
    }

    /** The add-plan screen from the plan list, once it has read the device's plans, with the time set. */
    private DeviceFeederMealPlanActivity addPlan(DeviceFeederMealPlanListActivity plans, int hour, int minute) {
        // Taken before the tap, so the wait passes only on the read the new screen sends.
        int read = calls(backend, "/app/v1/devices/controlCustom");
        tap(plans, R.id.submit_btn);
        DeviceFeederMealPlanActivity add = follow(plans, DeviceFeederMealPlanActivity.class);
        waitFor("the plans read", () -> calls(backend, "/app/v1/devices/controlCustom") > read);
        // Lets the screen handle the read's result before the time is set on its picker.
        settle();
        TimePicker picker = add.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        return add;
    }

    /** The page shows the next meal and the battery; a manual feed and the key lock reach the device; the banner leads to the desiccant. */
    @Test
    public void watchAndOperateTheFeeder() {
        feeder();
        // A desiccant with 0 days left raises the banner this test opens at its end.
        feeder.props.put("Desiccant", Backend.map("StartDate", "2024-01-01", "RemainingDays", 0));
        // A feeding event of 2 portions at 06:00 today fills the page's list of the day's
        // feedings.
        backend.report(feeder, "petFeeder_text_successfullyProducedXPortionsOfGrainAPP", Backend.map("dateTime", LocalDate.now() + " 06:00:00", "x", "2", "y", "", "z", ""));
        DeviceFeederActivity page = openFeeder(owner);
        assertEquals("Kitchen feeder", text(page, R.id.center_text));
        // The next meal's portions come from the seeded plan.
        assertEquals("2 portions", text(page, R.id.feed_size));
        waitFor("the battery", () -> text(page, R.id.tv_batter).equals("80%"));
        waitFor("the day's feeding", () -> rows(page, R.id.action_recycler_view) > 0);
        assertEquals("2 portions dispensed", text(row(page, R.id.action_recycler_view, 0), R.id.notice_tv_2));
        // Only the start of the text is checked, since the rest after the bar varies.
        assertTrue(text(row(page, R.id.action_recycler_view, 0), R.id.notice_tv_3).startsWith("Fed from the app | "));

        tap(page, R.id.hand_action_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the manual feed", () -> feeder.actions.contains("ManualFeed"));
        waitFor("its toast", () -> page.getString(R.string.petFeeder_text_sendMealSuccess).equals(toast()));

        tap(page, R.id.lock_btn);
        // The lock tap goes straight to the device, with no confirmation dialog.
        waitFor("the key lock", () -> Boolean.TRUE.equals(feeder.props.get("KeyLockStatus")));

        waitFor("the exception banner", () -> page.findViewById(R.id.exception_view).getVisibility() == View.VISIBLE);
        tap(page, R.id.text_switcher);
        follow(page, DeviceFeederDesiccantActivity.class);
    }

    /** A long press on the key lock opens the feeder's settings and leaves the lock as it was. */
    @Test
    public void aLongPressOnTheLockOpensTheSettings() {
        feeder();
        DeviceFeederActivity page = openFeeder(owner);
        settle();
        longPress(page.findViewById(R.id.lock_btn));
        next(page, DeviceFeederSetActivity.class);
        assertEquals(false, feeder.props.get("KeyLockStatus"));
    }

    /** A visitor of the home sees the feeder and its settings but may not feed, change or delete it. */
    @Test
    public void aVisitorMayNotOperateTheFeeder() {
        feeder();
        Backend.Account visitor = backend.addAccount("13900000021", md5("goodpass1"));
        visitor.currentFamilyId = owner.currentFamilyId;
        // The visitor joins the owner's current family with role value 2 and sees the same card as
        // the owner.
        backend.family(owner.currentFamilyId).members.put(visitor.userId, 2);
        DeviceFeederActivity page = openFeeder(visitor);
        tap(page, R.id.hand_action_2);
        assertEquals(page.getString(R.string.common_toast_userNoPermission), toast());
        // No action reached the device, so the refusal happened before anything was sent.
        assertTrue(feeder.actions.isEmpty());

        DeviceFeederSetActivity settings = openSettings(page);
        // The delete button is hidden for this user, not just refused.
        assertEquals(View.GONE, settings.findViewById(R.id.delete_btn).getVisibility());
        tap(settings, R.id.action_3);
        assertEquals(page.getString(R.string.common_toast_userNoPermission), toast());
    }

    /** A weekly plan goes into the device's MealPlan, a one-off plan into the backend's plans; a long press deletes one. */
    @Test
    public void editFeederMealPlans() {
        feeder();
        DeviceFeederActivity page = openFeeder(owner);
        tap(page, R.id.hand_action_1);
        DeviceFeederMealPlanListActivity plans = follow(page, DeviceFeederMealPlanListActivity.class);
        // The seeded plan is the only one listed.
        waitFor("the day's plan", () -> rows(plans, R.id.recycler_view) == 1);

        DeviceFeederMealPlanActivity weekly = addPlan(plans, 18, 0);
        tap(weekly, R.id.submit_btn);
        waitFor("the weekly plan", () -> weekly.isFinishing());
        // The new plan is appended after the seeded one rather than replacing it.
        assertEquals(List.of("17f07300000global_ManualFeed_2", "17f18000000global_ManualFeed_1"), feeder.props.get("MealPlan"));

        DeviceFeederMealPlanActivity once = addPlan(plans, 19, 0);
        tap(once, R.id.select_replay_time);
        // Item 7 of the repeat list makes the plan a one-off, which goes into the backend's plans
        // rather than the device's MealPlan.
        tapInDialogList(7);
        tapInDialog(R.id.submit_btn);
        tap(once, R.id.submit_btn);
        waitFor("the one-off plan", () -> once.isFinishing());
        // The one-off plan is sent as JSON with its time and 1 portion.
        assertEquals("{\"date\":\"19:00\",\"num\":1}", feeder.plans.get(0).get("body"));

        // The plan list reloads only when resumed, so it would still show one row without this.
        resume(plans);
        // The two MealPlan entries and the one-off plan make three rows, the one-off last at
        // 19:00.
        waitFor("three plans", () -> rows(plans, R.id.recycler_view) == 3);
        assertEquals("19:00", ((TextView) row(plans, R.id.recycler_view, 2).findViewById(R.id.time_str)).getText().toString());
        row(plans, R.id.recycler_view, 0).findViewById(R.id.content_view).performLongClick();
        tapInDialog(R.id.submit_btn);
        // Deleting row 0 removes the seeded plan and leaves only the 18:00 one on the device.
        waitFor("the 07:30 plan deleted", () -> List.of("17f18000000global_ManualFeed_1").equals(feeder.props.get("MealPlan")));
        waitFor("two plans", () -> rows(plans, R.id.recycler_view) == 2);
    }

    /** After a reload leaves fewer notices than the banner had turned through, a tap opens the notice it shows. */
    @Test
    public void theBannerAfterTheNoticesShrink() {
        feeder();
        // Lack of food and the expired desiccant make two notices, so the banner has a second one
        // to turn to.
        feeder.props.put("LackFood", true);
        feeder.props.put("Desiccant", Backend.map("StartDate", "2024-01-01", "RemainingDays", 0));
        DeviceFeederActivity page = openFeeder(owner);
        waitFor("the exception banner", () -> page.findViewById(R.id.exception_view).getVisibility() == View.VISIBLE);
        TextSwitcher notices = page.findViewById(R.id.text_switcher);
        // The wait holds until the banner has turned to the desiccant notice, its second.
        waitFor("the second notice", () -> "The desiccant has expired".equals(((TextView) notices.getCurrentView()).getText().toString()));

        // Clearing lack of food leaves one notice for the next read, fewer than the banner's
        // position of 1 assumes.
        feeder.props.put("LackFood", false);
        // The count is taken before the resume, so the wait passes only on the read the resume
        // triggers.
        int read = calls(backend, "/app/v1/devicesExceptionStatus/list");
        resume(page);
        waitFor("the notices read again", () -> calls(backend, "/app/v1/devicesExceptionStatus/list") > read
                && page.findViewById(R.id.exception_view).getVisibility() == View.VISIBLE);
        settle();
        tap(page, R.id.text_switcher);
        // The tap must open the desiccant page, the notice left after the reload.
        follow(page, DeviceFeederDesiccantActivity.class);
    }

    /** A weekly plan submitted while the device's plans could not be read does not replace them. */
    @Test
    public void aPlanAddedBeforeThePlansAreReadKeepsTheOthers() {
        feeder();
        DeviceFeederActivity page = openFeeder(owner);
        tap(page, R.id.hand_action_1);
        DeviceFeederMealPlanListActivity plans = follow(page, DeviceFeederMealPlanListActivity.class);
        waitFor("the day's plan", () -> rows(plans, R.id.recycler_view) == 1);
        // The device is unreachable just before the add screen opens, so its read of the plans
        // fails.
        reachable(false);
        int reads = calls(backend, "/app/v1/devices/control");
        tap(plans, R.id.submit_btn);
        DeviceFeederMealPlanActivity add = follow(plans, DeviceFeederMealPlanActivity.class);
        waitFor("the plans' read refused", () -> calls(backend, "/app/v1/devices/control") > reads);
        settle();
        // The device is reachable again before the submit, so the submit's own requests can
        // succeed.
        reachable(true);
        TimePicker picker = add.findViewById(R.id.time_picker);
        picker.setHour(18);
        picker.setMinute(0);

        int again = calls(backend, "/app/v1/devices/control");
        tap(add, R.id.submit_btn);
        // With no plans read, the first submit reads them again instead of sending a plan.
        waitFor("the plans read again", () -> calls(backend, "/app/v1/devices/control") > again);
        settle();
        // The device's plans are unchanged and the screen stays open after that first submit.
        assertEquals(List.of("17f07300000global_ManualFeed_2"), feeder.props.get("MealPlan"));
        assertFalse(add.isFinishing());
        // Once the plans are known, a second submit appends the 18:00 plan to them.
        tap(add, R.id.submit_btn);
        waitFor("the weekly plan", () -> add.isFinishing());
        assertEquals(List.of("17f07300000global_ManualFeed_2", "17f18000000global_ManualFeed_1"), feeder.props.get("MealPlan"));
    }

    /** A night-mode change the device did not take leaves the times as they were for the next one. */
    @Test
    public void nightModeAfterAFailedChange() {
        feeder();
        // The start 50400 and end 0 seeded here must reach the device unchanged after the failed
        // attempt.
        feeder.props.put("NightMode", Backend.map("Switch", false, "StartTimeInt", 50400, "EndTimeInt", 0));
        DeviceFeederSetActivity settings = openSettings(openFeeder(owner));
        tap(settings, R.id.action_4);
        DeviceNightModelActivity night = follow(settings, DeviceNightModelActivity.class);
        reachable(false);
        int sent = calls(backend, "/app/v1/devices/control");
        // This touch's change is refused because the device is unreachable.
        touch(night.findViewById(R.id.switch_1));
        waitFor("the change refused", () -> calls(backend, "/app/v1/devices/control") > sent);
        settle();
        reachable(true);
        touch(night.findViewById(R.id.switch_1));
        // The second touch sends the switch off with the times as first seeded, now as doubles.
        waitFor("night mode off with its times", () -> Backend.map("Switch", false, "StartTimeInt", 50400.0, "EndTimeInt", 0.0).equals(feeder.props.get("NightMode")));
    }

    /** A plan at the time of another on the same days is refused before anything is sent. */
    @Test
    public void aPlanAtTheSameTimeIsRefused() {
        feeder();
        DeviceFeederActivity page = openFeeder(owner);
        tap(page, R.id.hand_action_1);
        DeviceFeederMealPlanListActivity plans = follow(page, DeviceFeederMealPlanListActivity.class);
        // 07:30 is the time of the seeded daily plan, so the two clash.
        DeviceFeederMealPlanActivity add = addPlan(plans, 7, 30);
        int puts = calls(backend, "/app/v1/devices/control");
        tap(add, R.id.submit_btn);
        // The refusal is shown at once, with no request to wait for.
        assertEquals(add.getString(R.string.GEM_tsterr_SameTime), toast());
        assertFalse(add.isFinishing());
        // No control request was sent, so the check happened on the screen alone.
        assertEquals(puts, calls(backend, "/app/v1/devices/control"));
        assertEquals(List.of("17f07300000global_ManualFeed_2"), feeder.props.get("MealPlan"));
    }

    /** The settings lead to the food level and to the desiccant, whose reset reaches the device. */
    @Test
    public void foodLevelAndDesiccant() {
        feeder();
        feeder.props.put("LackFood", true);
        feeder.props.put("Desiccant", Backend.map("StartDate", "2025-01-10", "RemainingDays", 12));
        DeviceFeederSetActivity settings = openSettings(openFeeder(owner));
        // LackFood true shows as not enough food.
        assertEquals(settings.getString(R.string.common_text_notEnough), text(settings, R.id.value_1));
        assertEquals("12 days", text(settings, R.id.value_2));

        tap(settings, R.id.action_1);
        DeviceFeederSurplusActivity food = follow(settings, DeviceFeederSurplusActivity.class);
        waitFor("the food level", () -> text(food, R.id.type_tv_1).equals(food.getString(R.string.petFeeder_text_insufficientMargin)));
        // The food screen's cleaning reminder reads 0 days of use.
        waitFor("the cleaning reminder", () -> text(food, R.id.value_5).equals("Used for 0 days. Condition is good."));

        tap(settings, R.id.action_2);
        DeviceFeederDesiccantActivity desiccant = follow(settings, DeviceFeederDesiccantActivity.class);
        waitFor("the desiccant", () -> text(desiccant, R.id.value_1).equals("12 days"));
        assertEquals("2025-01-10", text(desiccant, R.id.value_2));
        tap(desiccant, R.id.reset);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> feeder.actions.contains("DesiccantReset"));
        waitFor("a new desiccant's life", () -> text(desiccant, R.id.value_1).equals("30 days"));
        // The backend's reset gives the desiccant 30 days, seen both on the screen and in the
        // device's props.
        assertEquals("the device's desiccant renewed", 30, ((Map<?, ?>) feeder.props.get("Desiccant")).get("RemainingDays"));
    }

    /** The feeder is renamed, its key lock set from the settings, and it is deleted back to the home screen. */
    @Test
    public void feederSettings() {
        feeder();
        DeviceFeederSetActivity settings = openSettings(openFeeder(owner));
        assertEquals("FD2000001", text(settings, R.id.value_sn));
        // The home's name comes from the backend's default family of the owner.
        assertEquals("My Home", text(settings, R.id.value_home));

        tap(settings, R.id.device_name_lv);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Pantry feeder");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> text(settings, R.id.value_device_name).equals("Pantry feeder"));
        // The rename reaches the backend's record of the device, not just the screen.
        assertEquals("Pantry feeder", feeder.deviceName);

        touch(settings.findViewById(R.id.switch_1));
        waitFor("the key lock", () -> Boolean.TRUE.equals(feeder.props.get("KeyLockStatus")));

        tap(settings, R.id.delete_btn);
        tapInDialog(R.id.submit_btn);
        // Deleting closes the settings and returns to the home screen.
        waitFor("back home", () -> settings.isFinishing());
        follow(settings, HomeActivity.class);
        // The device is gone from the backend, not only from the screens.
        assertFalse(backend.devices.contains(feeder));
    }
}
