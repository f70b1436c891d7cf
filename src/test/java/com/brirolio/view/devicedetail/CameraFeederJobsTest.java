/*
 * Robolectric tests that drive a camera feeder's screens in the app, starting from the home list
 * and working against the in-process backend. Each test first calls cameraFeeder, directly or
 * through openSchedule, which sets the shared owner and feeder fields that every later helper
 * reads. The test then opens the device page through openFeeder, taps through the screens and
 * waits until the feeder's props, actions, audios or settings show what the app sent. feeder.props
 * is both what the app reads and where its writes land, so a test changes it before a screen is
 * opened or resumed to make the app read the new values. The microphone is replaced through
 * ShadowAudioRecord, so talk, call and voice recordings get their data from the test.
 */
package com.brirolio.view.devicedetail;

import static com.brirolio.view.devicedetail.FeederJobsTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DownloadTaskModel;
import com.brirolio.view.devicedetail.download.DownloadManagerActivity;
import com.brirolio.view.devicedetail.download.DownloadManagerService;
import com.brirolio.view.devicedetail.download.DownloadRepository;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;
import com.videogo.openapi.CameraRecordings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/** The camera feeder from the home screen's card, its plans, settings, camera options, notifications, voice commands and clips. */
public class CameraFeederJobsTest extends AppTestBase {

    /**
     * Set by cameraFeeder; every helper and test that signs in or opens a page uses this account.
     */
    private Backend.Account owner;
    /**
     * The bound device whose props, actions, audios and settings the tests change and then check
     * against what the app shows or sends.
     */
    private Backend.Device feeder;

    /** A camera feeder of the owner's home whose camera records all day, feeding 2 portions every day at 07:30. */
    private void cameraFeeder() {
        // The password is stored as its MD5 hash; backend.tokenFor later issues the sign-in token
        // for this account.
        owner = backend.addAccount("13900000024", md5("goodpass1"));
        feeder = backend.bindDevice(owner, "VF9015601A01", "FeedingTrough", "Hall feeder");
        // Each list is wrapped in an ArrayList because List.of is immutable, and the plan tests
        // expect these lists to be rewritten after the app saves a change.
        feeder.props.put("MealPlan", new ArrayList<>(List.of("17f0730FP2")));
        feeder.props.put("VideoCtrl", true);
        feeder.props.put("VideoPlan", new ArrayList<>(List.of("17f00000000_VP")));
        // Together with BatteryPercentage 60, this is what the page later shows as "60%" in
        // tv_batter.
        feeder.props.put("PowerMode", true);
        feeder.props.put("BatteryPercentage", 60);
    }

    /** A clip the feeder recorded of a pet eating for 75 s at 06:00 today, on its card and in its events. */
    private void mealClip() {
        // Epoch seconds of 06:00 today in the JVM's zone, so the clip and its event fall on the
        // day the page lists.
        long start = LocalDate.now().atTime(6, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // Records channel 1 from start to start + 75, which gives a 75 s clip; playBackAClip later
        // advances the clock by exactly these 75 s to reach the clip's end.
        CameraRecordings.record(feeder.deviceSerial, 1, start, start + 75);
        // x is the eating time in seconds, so 75 is shown as "1 min 15 s". The video map points at
        // the same serial, channel and times as the recording, which lets the row's play-back
        // button find the clip.
        backend.report(feeder, "petFeeder_text_PetEatFoodEvent", Backend.map("dateTime", LocalDate.now() + " 06:00:00", "x", "75", "y", "", "z", "",
                "video", Backend.map("deviceSerial", feeder.deviceSerial, "channelNo", 1, "startTime", start, "endTime", start + 75)));
    }

    /**
     * Signs in by storing the owner's token in shared preferences before HomeActivity opens,
     * because home reads the token when it loads the device list.
     */
    private DeviceVFFeederActivity openFeeder(Backend.Account user) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(user));
        HomeActivity home = open(HomeActivity.class);
        // The first card can only be tapped once the adapter has at least one row. Tapping earlier
        // would find no item at index 0.
        waitFor("the device card", () -> {
            RecyclerView list = home.findViewById(R.id.recycler_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        tapItem(home, R.id.recycler_view, 0);
        DeviceVFFeederActivity page = follow(home, DeviceVFFeederActivity.class);
        // "07:30" in next_feed_time comes from the MealPlan prop, so waiting for it makes sure the
        // page has read the device before any test acts on it.
        waitFor("the next meal", () -> text(page, R.id.next_feed_time).equals("07:30"));
        return page;
    }

    /** The view of the page's tab of that kind. */
    private static View tab(DeviceVFFeederActivity page, Class<? extends Fragment> kind) {
        // Fragments are created lazily and may not have a view yet, so this returns null until the
        // matching tab has been shown. Callers either wait until that tab is known to be present
        // or check for null, as the DeviceFragment wait does.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** The camera feeder's settings from its page, once they show what the device holds. */
    private DeviceVFFeederSetActivity openSettings(DeviceVFFeederActivity page) {
        // The settings button is only tapped once the device shows as online; openSettings relies
        // on this online state being reached first.
        waitFor("the device online", () -> text(page, R.id.tv_device_state).equals(page.getString(R.string.petDryer_text_onLine)));
        tap(page, R.id.right_botton);
        DeviceVFFeederSetActivity settings = follow(page, DeviceVFFeederSetActivity.class);
        // switch_8 mirrors VideoCtrl, which cameraFeeder sets to true. Its being checked therefore
        // shows that the settings have read the device. Without this wait, a later touch could
        // flip a switch whose state has not loaded yet.
        waitFor("the settings", () -> ((Switch) settings.findViewById(R.id.switch_8)).isChecked());
        settle();
        return settings;
    }

    /**
     * Only the view's own visibility is checked, so a view under a hidden parent still counts as
     * shown.
     */
    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** The live video plays; a manual feed reaches the device and is counted on the device tab; the day's clip is listed. */
    @Test
    public void watchFeedAndSeeEvents() {
        cameraFeeder();
        // A 05:00 scheduled-feed event with a child of 2 portions. Because it is older than the
        // 06:00 clip, it is expected as row 1 of the action list, below the clip in row 0.
        backend.report(feeder, "petFeeder_text_GeneralEvent", Backend.map("dateTime", LocalDate.now() + " 05:00:00", "children", List.of(Backend.map(
                "title", "petFeeder_text_successfullyProducedXPortionsOfGrainTimer", "data", Backend.map("dateTime", LocalDate.now() + " 05:00:00", "x", "2")))));
        mealClip();
        DeviceVFFeederActivity page = openFeeder(owner);
        assertEquals("Hall feeder", text(page, R.id.center_text));
        assertEquals("2 portions", text(page, R.id.feed_size));
        waitFor("the battery", () -> text(page, R.id.tv_batter).equals("60%"));
        // linear_control in the camera tab becoming visible is what these tests take as the live
        // video playing.
        waitFor("the live video", () -> shown(tab(page, CameraFragment.class).findViewById(R.id.linear_control)));
        waitFor("the day's clip", () -> rows(page, R.id.action_recycler_view) > 0);
        assertEquals("A cat ate for 1 min 15 s", text(row(page, R.id.action_recycler_view, 0), R.id.notice_tv_2));
        assertTrue(text(row(page, R.id.action_recycler_view, 1), R.id.notice_tv_2).endsWith(" 2 portions dispensed on schedule"));

        // hand_action_2 opens a confirmation dialog, and the feed command is only sent once
        // submit_btn is tapped.
        tap(page, R.id.hand_action_2);
        tapInDialog(R.id.submit_btn);
        waitFor("the manual feed", () -> feeder.actions.contains("ManualFeed"));
        waitFor("its toast", () -> page.getString(R.string.petFeeder_text_sendMealSuccess).equals(toast()));
        tap(page, R.id.tv_device);
        waitFor("the day's feeding", () -> tab(page, DeviceFragment.class) != null
                && text(tab(page, DeviceFragment.class), R.id.tv_manualFeedingNum).equals("Manual feeding: 1 times"));
        // The 07:30 plan counts as fed only after 07:30 has passed on the test's clock. For
        // example, at 06:10 the expected text is "Scheduled feeding: 0 of 1", and at 09:00 it is
        // "1 of 1".
        String fed = LocalTime.now().isBefore(LocalTime.of(7, 30)) ? "0" : "1";
        assertEquals("Scheduled feeding: " + fed + " of 1", text(tab(page, DeviceFragment.class), R.id.tv_planFeedingNum));
    }

    /** Full screen, the live video is talked into, changed to smooth, and a screenshot and a recording go to the album. */
    @Test
    public void talkScreenshotAndRecordFullScreen() {
        cameraFeeder();
        DeviceVFFeederActivity page = openFeeder(owner);
        waitFor("the live video", () -> shown(tab(page, CameraFragment.class).findViewById(R.id.linear_control)));
        // The microphone has to be granted and fed before talking starts, or the talk would have
        // no audio to send.
        microphone(page);
        press(tab(page, CameraFragment.class).findViewById(R.id.iv_full_screen));
        FullScreenRealTimeActivity full = follow(page, FullScreenRealTimeActivity.class);
        // The loading overlay disappearing marks the end of the wait, and the next line then
        // checks that it did not end on the error overlay.
        waitFor("the full-screen video", () -> !shown(full.findViewById(R.id.constraint_loading)));
        assertFalse(shown(full.findViewById(R.id.constraint_error)));

        tap(full, R.id.tv_articulation);
        // The second resolution entry is the smooth one, which the label then shows as
        // articulation_fluency.
        tapInDialog(R.id.tv_resolution_2);
        waitFor("the smooth video", () -> text(full, R.id.tv_articulation).equals(full.getString(R.string.petFeeder_text_articulation_fluency)));

        tap(full, R.id.linear_talk);
        waitFor("the talk", () -> shown(full.findViewById(R.id.voiceWaveView)));
        tap(full, R.id.linear_hang_up);
        waitFor("the talk over", () -> !shown(full.findViewById(R.id.voiceWaveView)));

        // Takes a screenshot and makes a recording from the full-screen page and checks that both
        // reach the album.
        screenshotAndRecord(full, R.id.iv_picture, R.id.iv_video);
    }

    /** A call on the page's live video stops recording the microphone when the page is left. */
    @Test
    public void aCallStopsRecordingWhenThePageIsLeft() {
        cameraFeeder();
        DeviceVFFeederActivity page = openFeeder(owner);
        waitFor("the live video", () -> shown(tab(page, CameraFragment.class).findViewById(R.id.linear_control)));
        microphone(page);
        // The call starts recording on a thread named "AudioRecorder Thread", which recording()
        // looks for.
        press(tab(page, CameraFragment.class).findViewById(R.id.iv_call));
        waitFor("the recording", CameraFeederJobsTest::recording);
        close(page);
        // Checked right after close, with no waiting, so the recording thread has to be gone by
        // the time the page has been closed.
        assertFalse(recording());
    }

    /** The page left while the camera tab waits on the device: the failure that comes late is dropped. */
    @Test
    public void aLateFailureAfterThePageIsLeft() {
        cameraFeeder();
        DeviceVFFeederActivity page = openFeeder(owner);
        waitFor("the live video", () -> shown(tab(page, CameraFragment.class).findViewById(R.id.linear_control)));
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        // The handler answers the camera tab's control request only after the page is closed or
        // after 5 s, and then fails with a 500. The failure therefore arrives at a page that has
        // already been left.
        backend.handle("/app/v1/devices/control", (d, u) -> {
            asked.set(true);
            try { left.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            throw new Backend.Reply("500", "device busy");
        });
        // crashesWhile collects the exceptions thrown while the block runs. An empty list means
        // the late failure was handled without a crash.
        assertEquals(List.of(), crashesWhile(() -> {
            // Resuming makes the camera tab ask the device again, and that request hits the
            // blocking handler.
            resume(page);
            waitFor("the device asked", asked::get);
            close(page);
            // The page is closed before the latch is released, so the 500 reply can only come
            // after close.
            left.countDown();
            settle();
        }));
    }

    /** The microphone is granted and hands over a block every 20 ms. */
    private static void microphone(DeviceVFFeederActivity page) {
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every read waits 20 ms and claims a full buffer, leaving the bytes as they are. This
        // gives the recorder a steady stream of blocks that never ends.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recorder thread can still see that it was
                    // asked to stop.
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
    }

    private static boolean recording() {
        // Recording is judged only by whether a live thread with this exact name exists.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("AudioRecorder Thread"));
    }

    /** A camera that is off outside its recording plan is opened for a while, and its video plays. */
    @Test
    public void aCameraThatIsOffIsOpenedForAWhile() {
        cameraFeeder();
        LocalTime later = LocalTime.now().plusHours(2);
        // Builds a recording window that starts two hours from now and lasts one hour, so the
        // present time falls outside it. For example, at 10:15 the string is "17f12151315_VP".
        feeder.props.put("VideoPlan", new ArrayList<>(List.of(String.format("17f%02d%02d%02d%02d_VP", later.getHour(), later.getMinute(), later.plusHours(1).getHour(), later.getMinute()))));
        DeviceVFFeederActivity page = openFeeder(owner);
        // constraint_camera becoming visible is the camera tab's camera-off state, and it offers
        // tv_camera_on.
        waitFor("the camera off", () -> tab(page, CameraFragment.class).findViewById(R.id.constraint_camera).getVisibility() == View.VISIBLE);
        press(tab(page, CameraFragment.class).findViewById(R.id.tv_camera_on));
        // tv_temporary chooses opening the camera for a while rather than changing the plan. The
        // device then receives a GeneralCmd.
        tapInDialog(R.id.tv_temporary);
        waitFor("the camera opened", () -> feeder.actions.contains("GeneralCmd"));
        waitFor("the live video", () -> shown(tab(page, CameraFragment.class).findViewById(R.id.linear_control)));
    }

    /** The page's restart button has the device restart. */
    @Test
    public void restartTheDevice() {
        cameraFeeder();
        DeviceVFFeederActivity page = openFeeder(owner);
        // add_btn on this page is the restart button; the test passes once the device has received
        // RemoteReboot.
        tap(page, R.id.add_btn);
        waitFor("the restart", () -> feeder.actions.contains("RemoteReboot"));
    }

    /** A plan added, one turned off and one deleted, all in the device's MealPlan. */
    @Test
    public void editCameraFeederMealPlans() {
        cameraFeeder();
        DeviceVFFeederActivity page = openFeeder(owner);
        waitFor("the device online", () -> text(page, R.id.tv_device_state).equals(page.getString(R.string.petDryer_text_onLine)));
        tap(page, R.id.data_view_1);
        DeviceVFFeederMealPlanListActivity plans = follow(page, DeviceVFFeederMealPlanListActivity.class);
        waitFor("the day's plan", () -> rows(plans, R.id.recycler_view) == 1);

        // The number of control calls before the add screen opens. Waiting for it to grow makes
        // sure the add screen has read the current plans before it submits a new one.
        int read = calls(backend, "/app/v1/devices/control");
        tap(plans, R.id.submit_btn);
        DeviceVFFeederMealPlanActivity add = follow(plans, DeviceVFFeederMealPlanActivity.class);
        waitFor("the plans read", () -> calls(backend, "/app/v1/devices/control") > read);
        settle();
        TimePicker picker = add.findViewById(R.id.time_picker);
        picker.setHour(18);
        picker.setMinute(0);
        tap(add, R.id.submit_btn);
        waitFor("the new plan", () -> add.isFinishing());
        // The new 18:00 plan is expected to be appended after the existing 07:30 one, not sorted
        // into a new order.
        assertEquals(List.of("17f0730FP2", "17f1800FP1"), feeder.props.get("MealPlan"));

        // Resuming the list makes it read the plans again, which is how the second row appears.
        resume(plans);
        waitFor("two plans", () -> rows(plans, R.id.recycler_view) == 2);
        // Row 1 is the 18:00 plan. Turning its switch off is expected to change only its leading
        // digit from 1 to 0.
        touch(row(plans, R.id.recycler_view, 1).findViewById(R.id.switch_btn));
        waitFor("the 18:00 plan off", () -> List.of("17f0730FP2", "07f1800FP1").equals(feeder.props.get("MealPlan")));
        // A long press on a row opens the delete confirmation, and submit_btn confirms it.
        row(plans, R.id.recycler_view, 0).findViewById(R.id.content_view).performLongClick();
        tapInDialog(R.id.submit_btn);
        waitFor("the 07:30 plan deleted", () -> List.of("07f1800FP1").equals(feeder.props.get("MealPlan")));
    }

    /** The settings show the next meal; the camera is turned off after a warning, and the device reset. */
    @Test
    public void cameraFeederSettings() {
        cameraFeeder();
        DeviceVFFeederSetActivity settings = openSettings(openFeeder(owner));
        // value_3 ends with the next meal's time and portions, taken from the MealPlan entry for
        // 07:30 with 2 portions.
        waitFor("the next meal", () -> text(settings, R.id.value_3).endsWith("07:30 2 portions"));
        touch(settings.findViewById(R.id.switch_8));
        // Turning the camera off shows a warning first, so VideoCtrl only becomes false after
        // submit_btn.
        tapInDialog(R.id.submit_btn);
        waitFor("the camera off", () -> Boolean.FALSE.equals(feeder.props.get("VideoCtrl")));
        tap(settings, R.id.system_reset_ll);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> feeder.actions.contains("SystemReset"));
    }

    /** Camera options and AI detection switches reach the device; the memory card shows its space and is formatted. */
    @Test
    public void cameraOptionsDetectionAndMemoryCard() {
        cameraFeeder();
        feeder.props.put("VideoTimeStamp", false);
        feeder.props.put("CamIRMode", 0);
        feeder.props.put("Volume", 50);
        // Capacities are shown divided by 1024 × 1024. 31457280 is 30 × 1024 × 1024, which gives
        // "30.0G", and 10485760 gives "10.0G". earliestRecordingTime 0 is shown as "-".
        feeder.props.put("ReservedModel1", Backend.map("totalCapacity", 31457280, "availableCapacity", 10485760, "earliestRecordingTime", 0));
        feeder.props.put("CatDetect", false);
        feeder.props.put("EatDetect", true);
        DeviceVFFeederSetActivity settings = openSettings(openFeeder(owner));

        tap(settings, R.id.camera_set_ll);
        CameraSetActivity camera = follow(settings, CameraSetActivity.class);
        waitFor("the volume", () -> text(camera, R.id.tv_volume).equals("50"));
        // Lets the camera screen finish loading, so the switches it has set from the device are
        // not flipped back after the test touches them.
        settle();
        touch(camera.findViewById(R.id.switch_1));
        waitFor("the time stamp on", () -> Boolean.TRUE.equals(feeder.props.get("VideoTimeStamp")));
        touch(camera.findViewById(R.id.switch_4));
        // Values the app writes come back as Doubles, so the check uses Double.valueOf(2); an
        // Integer 2 would not be equal.
        waitFor("night vision off", () -> Double.valueOf(2).equals(feeder.props.get("CamIRMode")));

        tap(camera, R.id.action_6);
        LocalStorageChipActivity card = follow(camera, LocalStorageChipActivity.class);
        waitFor("the card's space", () -> text(card, R.id.tv_value1).equals("30.0G"));
        assertEquals("10.0G", text(card, R.id.tv_value2));
        assertEquals("-", text(card, R.id.tv_value3));
        tap(card, R.id.tv_initialize);
        tapInDialog(R.id.submit_btn);
        // Formatting the card is sent to the device as a GeneralCmd; the test then waits for the
        // content9 toast.
        waitFor("the formatting", () -> feeder.actions.contains("GeneralCmd"));
        waitFor("its toast", () -> card.getString(R.string.petFeeder_text_localStorageChip_content9).equals(toast()));

        tap(settings, R.id.collision_detection_set_ll);
        MonitorSetActivity detection = follow(settings, MonitorSetActivity.class);
        // switch_3 being checked is taken as the sign that the detection screen has read the
        // device. Only after that is switch_1 touched to turn CatDetect from false to true.
        waitFor("the detection state", () -> ((Switch) detection.findViewById(R.id.switch_3)).isChecked());
        touch(detection.findViewById(R.id.switch_1));
        waitFor("cat detection on", () -> Boolean.TRUE.equals(feeder.props.get("CatDetect")));
    }

    /** The detection screen shows the photo-on-eating and pet-leaving switches as the feeder holds them. */
    @Test
    public void detectionShowsWhatTheFeederHolds() {
        cameraFeeder();
        feeder.props.put("FeedPicEventCtrl", true);
        feeder.props.put("PetExitDetectCtrl", true);
        DeviceVFFeederSetActivity settings = openSettings(openFeeder(owner));
        tap(settings, R.id.collision_detection_set_ll);
        MonitorSetActivity detection = follow(settings, MonitorSetActivity.class);
        waitFor("photo on eating and pet leaving on", () -> ((Switch) detection.findViewById(R.id.switch_4)).isChecked()
                && ((Switch) detection.findViewById(R.id.switch_5)).isChecked());
    }

    /** The add-window screen from the recording schedule, with start and end picked in its two time dialogs. */
    private DeviceVFFeederVideoPlanActivity addWindow(DeviceVFFeederVideoPlanListActivity windows, int from, int to) {
        // Callers must have the schedule list open. This returns right after tapping save, so each
        // caller checks for itself whether the screen finished or refused the window.
        int read = calls(backend, "/app/v1/devices/control");
        tap(windows, R.id.submit_btn);
        DeviceVFFeederVideoPlanActivity add = follow(windows, DeviceVFFeederVideoPlanActivity.class);
        waitFor("the windows read", () -> calls(backend, "/app/v1/devices/control") > read);
        settle();
        // constraint_start opens the start-time dialog. Submitting it brings up a second dialog
        // for the end time, which is why getLatestDialog is read again after the first submit.
        tap(add, R.id.constraint_start);
        ((TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker)).setHour(from);
        ((TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker)).setMinute(0);
        tapInDialog(R.id.submit_btn);
        ((TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker)).setHour(to);
        ((TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker)).setMinute(0);
        tapInDialog(R.id.submit_btn);
        // Saves the window; whether the app accepts or refuses it is left to the caller.
        tap(add, R.id.submit_btn);
        return add;
    }

    /**
     * Sets up the feeder itself, so tests that start from the schedule must not call cameraFeeder
     * again.
     */
    private DeviceVFFeederVideoPlanListActivity openSchedule() {
        cameraFeeder();
        DeviceVFFeederSetActivity settings = openSettings(openFeeder(owner));
        tap(settings, R.id.camera_operation_plan_ll);
        return follow(settings, DeviceVFFeederVideoPlanListActivity.class);
    }

    /** A recording window 20:00-22:00 every day replaces recording all day. */
    @Test
    public void recordingSchedule() {
        DeviceVFFeederVideoPlanListActivity windows = openSchedule();
        DeviceVFFeederVideoPlanActivity add = addWindow(windows, 20, 22);
        waitFor("the window saved", () -> add.isFinishing());
        // Adding a window keeps the all-day entry but flips its leading digit from 1 to 0, and
        // appends the new 20:00–22:00 entry.
        assertEquals(List.of("07f00000000_VP", "17f20002200_VP"), feeder.props.get("VideoPlan"));
        resume(windows);
        waitFor("the window listed", () -> rows(windows, R.id.recycler_view) > 0
                && text(row(windows, R.id.recycler_view, 0), R.id.time_str).startsWith("20:00"));
    }

    /** A window overlapping another on the same days is refused. */
    @Test
    public void anOverlappingRecordingWindowIsRefused() {
        DeviceVFFeederVideoPlanListActivity windows = openSchedule();
        // VideoPlan is changed after the list has opened. addWindow's wait for a new control call
        // makes the add screen read this two-entry plan.
        feeder.props.put("VideoPlan", new ArrayList<>(List.of("07f00000000_VP", "17f20002200_VP")));
        // 21:00–23:00 overlaps 20:00–22:00, so the app is expected to show the overlap toast, stay
        // open and leave VideoPlan unchanged.
        DeviceVFFeederVideoPlanActivity add = addWindow(windows, 21, 23);
        assertEquals(add.getString(R.string.petFeeder_VF20_camreaPlanOverlap), toast());
        assertFalse(add.isFinishing());
        assertEquals(List.of("07f00000000_VP", "17f20002200_VP"), feeder.props.get("VideoPlan"));
    }

    /** The only window deleted while the camera records all day: the device keeps only recording all day. */
    @Test
    public void theOnlyWindowDeletedWhileRecordingAllDay() {
        DeviceVFFeederVideoPlanListActivity windows = openSchedule();
        // The list was opened with recording all day only, so resuming it makes it read this plan,
        // which has one window and all-day recording on.
        feeder.props.put("VideoPlan", new ArrayList<>(List.of("17f00000000_VP", "17f20002200_VP")));
        resume(windows);
        waitFor("the window, recording all day", () -> rows(windows, R.id.recycler_view) == 1
                && ((Switch) windows.findViewById(R.id.switch_1)).isChecked());
        settle();
        row(windows, R.id.recycler_view, 0).findViewById(R.id.content_view).performLongClick();
        // Deleting the only window takes two confirmations, one after the other; afterwards only
        // the all-day entry is left.
        tapInDialog(R.id.submit_btn);
        tapInDialog(R.id.submit_btn);
        waitFor("the window deleted", () -> List.of("17f00000000_VP").equals(feeder.props.get("VideoPlan")));
    }

    /** The feeder's notifications are listed with their switches; one turned off stays off. */
    @Test
    public void perEventPushSwitches() {
        cameraFeeder();
        DeviceVFFeederSetActivity settings = openSettings(openFeeder(owner));
        tap(settings, R.id.push_set_ll);
        VFPushSetActivity push = follow(settings, VFPushSetActivity.class);
        // The feeder has three notification kinds; row 1 is the feeding one, with the key
        // petFeeder_common_outFeed.
        waitFor("the notifications", () -> rows(push, R.id.recyclerView) == 3);
        assertEquals("Feeding", text(row(push, R.id.recyclerView, 1), R.id.tv_push_title));
        assertEquals("Food dispensed", text(row(push, R.id.recyclerView, 1), R.id.tv_push_content));
        press(row(push, R.id.recyclerView, 1).findViewById(R.id.switch_push));
        // Push switches are stored per account under "push " plus the user id, and off is stored
        // as 0.
        waitFor("the switch saved", () -> Integer.valueOf(0).equals(((Map<?, ?>) feeder.settings.get("push " + owner.userId)).get("petFeeder_common_outFeed")));

        // A new instance with the same intent has to read the switches again from the backend,
        // which proves that the off state was saved and not just kept on screen.
        VFPushSetActivity again = open(VFPushSetActivity.class, push.getIntent());
        waitFor("the notifications", () -> rows(again, R.id.recyclerView) == 3);
        assertFalse(((Switch) row(again, R.id.recyclerView, 1).findViewById(R.id.switch_push)).isChecked());
        assertTrue(((Switch) row(again, R.id.recyclerView, 0).findViewById(R.id.switch_push)).isChecked());
    }

    /** A voice command is recorded, uploaded and listed, played here, renamed (not to nothing), chosen, played on the device and deleted. */
    @Test
    public void voiceCommands() {
        cameraFeeder();
        feeder.props.put("FeedAudioCtrl", 1);
        DeviceVFFeederSetActivity settings = openSettings(openFeeder(owner));
        tap(settings, R.id.voice_command_ll);
        VoiceCommandActivity voice = follow(settings, VoiceCommandActivity.class);
        shadowOf(voice.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // recording needs the microphone
        int[] left = {16000}; // the microphone hears one second (8 kHz, 16 bit)
        // Hands out the remaining bytes of one second and then returns 0 on every read. For
        // example, a 4096-byte read first gives 4096 bytes and leaves 11904. The i % 50 pattern
        // makes the data non-silent.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                int n = Math.min(size, left[0]);
                for (int i = 0; i < n; i++) audio[offset + i] = (byte) (i % 50);
                left[0] -= n;
                return n;
            }
        });
        long t = SystemClock.uptimeMillis();
        View hold = voice.findViewById(R.id.iv_voice);
        // Holding iv_voice starts recording; the matching ACTION_UP below is stamped 2000 ms
        // later, in line with the two-second clock advance.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the recording", () -> left[0] == 0);
        advance(Duration.ofSeconds(2));
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new RuntimeException(e); } // the app times the hold by the wall clock; under 1 s it closes the dialog as too short
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_voice_title)).setText("Dinner call");
        tapInDialog(R.id.constraint_submit);
        waitFor("the voice command", () -> rows(voice, R.id.recyclerView_voice) == 1
                && ((ImageView) row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.iv_play)).getDrawable() != null);
        assertEquals("Dinner call", text(row(voice, R.id.recyclerView_voice, 0), R.id.tv_title));
        String audioUrl = (String) feeder.audios.get(0).get("audioUrl");
        // The uploaded file is expected to hold exactly the 16000 bytes the microphone gave.
        assertEquals(16000, uploaded(audioUrl).length);
        press(row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.iv_play));
        // The backend records requests as a method and a path, so the host part of audioUrl is
        // removed before the comparison.
        waitFor("the recording fetched", () -> backend.requests.contains("GET " + audioUrl.substring("http://127.0.0.1:8686".length())));
        // The trailing comma keeps one resource id from matching another id that starts with the
        // same digits, for example 12 inside 123.
        waitFor("the recording playing", () -> playIcon(voice).contains("model=" + R.mipmap.device_detail_137 + ","));
        waitFor("the recording played to its end", () -> playIcon(voice).contains("model=" + R.mipmap.device_detail_103 + ","));

        press(row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.iv_edit));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("");
        tapInDialog(R.id.submit_btn);
        // An empty name is refused in place: the same dialog stays open with error_tv shown, so
        // its field can be filled in again.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.error_tv).getVisibility());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Breakfast call");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> "Breakfast call".equals(feeder.audios.get(0).get("name")));

        press(row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.iv_state));
        // Choosing this recorded command is expected to set FeedAudioCtrl to 2, where cameraFeeder
        // had set it to 1.
        waitFor("the command chosen", () -> Double.valueOf(2).equals(feeder.props.get("FeedAudioCtrl")));
        settle();
        press(row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.iv_play));
        // Once the command is chosen, play asks whether to play it on the device, and confirming
        // sends PlayFeedAudio.
        tapInDialog(R.id.submit_btn);
        waitFor("played on the device", () -> feeder.actions.contains("PlayFeedAudio"));

        press(row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.tv_del));
        tapInDialog(R.id.submit_btn);
        waitFor("the command deleted", () -> feeder.audios.isEmpty() && rows(voice, R.id.recyclerView_voice) == 0);
        // Deleting the chosen command is expected to set FeedAudioCtrl back to 1.
        waitFor("the bell chosen again", () -> Double.valueOf(1).equals(feeder.props.get("FeedAudioCtrl")));
    }

    /** The picture last asked for the first voice command's play button, as Glide's request names it. */
    private static String playIcon(VoiceCommandActivity voice) {
        // Glide keeps its request in this view tag. String.valueOf turns a missing tag into "null"
        // instead of throwing, so the waits simply keep polling.
        return String.valueOf(row(voice, R.id.recyclerView_voice, 0).findViewById(R.id.iv_play).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /** The event's clip plays from the camera's card to its end; a screenshot is saved and the clip downloaded. */
    @Test
    public void playBackAClip() {
        cameraFeeder();
        mealClip();
        DeviceVFFeederActivity page = openFeeder(owner);
        waitFor("the day's clip", () -> rows(page, R.id.action_recycler_view) > 0);
        press(row(page, R.id.action_recycler_view, 0).findViewById(R.id.iv_play_back));
        PortraitPlayActivity player = follow(page, PortraitPlayActivity.class);
        waitFor("the clip playing", () -> player.findViewById(R.id.constraint_bottom).getVisibility() == View.VISIBLE);
        // The start/pause button stays hidden while the clip plays and appears at its end, which
        // the last wait relies on.
        assertFalse(shown(player.findViewById(R.id.iv_start_pause)));

        tap(player, R.id.linear_screenshot);
        waitFor("the screenshot saved", () -> player.getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum).equals(ShadowToast.getTextOfLatestToast()));
        tap(player, R.id.linear_download);
        // A one-element array lets the lambda keep the intent across polls. getNextStartedService
        // takes intents off the queue one at a time, so intents for other services are skipped
        // until the download service's intent is seen.
        Intent[] queued = new Intent[1];
        waitFor("the download started", () -> {
            Intent started = shadowOf(player.getApplication()).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(DownloadManagerService.class.getName())) queued[0] = started;
            return queued[0] != null;
        });
        // Robolectric does not run started services on its own, so the captured intent is passed
        // to a service built here. destroy in finally stops it even when a wait fails.
        ServiceController<DownloadManagerService> download = Robolectric.buildService(DownloadManagerService.class, queued[0]).create().startCommand(0, 1);
        try {
            waitFor("the clip's file", () -> player.getFilesDir().list((dir, name) -> name.endsWith(".mp4")).length == 1);
            waitFor("the task completed", () -> {
                // Tapping download again after the task has completed shows the already-downloaded
                // toast. Each poll taps once more until that toast appears.
                tap(player, R.id.linear_download);
                return player.getString(R.string.Download_tips_hadBeenDownload).equals(toast());
            });
        } finally {
            download.destroy();
        }

        // 75 s is the length of the clip that mealClip recorded, so moving the clock this far
        // reaches its end.
        advance(Duration.ofSeconds(75));
        waitFor("the clip's end", () -> shown(player.findViewById(R.id.iv_start_pause)));
    }

    /** A tap on the download list's title asks before every download is deleted: cancelled they stay, confirmed they go. */
    @Test
    public void theDownloadsAreDeletedOnlyOnceConfirmed() {
        // Inserts one empty download task, so there is something in the list to delete.
        DownloadRepository downloads = new DownloadRepository(MyApplication.getInstance());
        CompletableFuture.runAsync(() -> downloads.insertTaskSync(new DownloadTaskModel())).join(); // Room keeps off the main thread
        DownloadManagerActivity list = open(DownloadManagerActivity.class);
        tap(list, R.id.center_text);
        tapInDialog(R.id.cancel_btn);
        // getAllTasks also runs off the main thread, and join waits for it to return.
        assertFalse(CompletableFuture.supplyAsync(downloads::getAllTasks).join().isEmpty());
        tap(list, R.id.center_text);
        tapInDialog(R.id.submit_btn);
        waitFor("the downloads deleted", () -> CompletableFuture.supplyAsync(downloads::getAllTasks).join().isEmpty());
    }

    /** A notice cleared while the banner shows the second of two: a tap on the banner keeps the page. */
    @Test
    public void aNoticeClearedThenTheBannerTapped() {
        cameraFeeder();
        feeder.props.put("LackFood", true);
        // A desiccant started 40 days ago with 0 days left gives the expired notice; together with
        // LackFood, the banner has two notices to switch between.
        feeder.props.put("Desiccant", Backend.map("StartDate", LocalDate.now().minusDays(40).toString(), "RemainingDays", 0));
        DeviceVFFeederActivity page = openFeeder(owner);
        TextSwitcher banner = page.findViewById(R.id.text_switcher);
        waitFor("the second notice", () -> shown(page.findViewById(R.id.exception_view))
                && "The desiccant has expired".equals(((TextView) banner.getCurrentView()).getText().toString()));
        // The number of notice-list calls before the change. Waiting for it to grow means the page
        // has read the notices again without LackFood.
        int read = calls(backend, "/app/v1/devicesExceptionStatus/list");
        feeder.props.put("LackFood", false);
        resume(page);
        waitFor("the notices read again", () -> calls(backend, "/app/v1/devicesExceptionStatus/list") > read);
        settle();
        tap(page, R.id.text_switcher);
        // Tapping the banner after the list has shrunk must leave the page open and the banner
        // still on the desiccant notice.
        assertFalse(page.isFinishing());
        assertEquals("The desiccant has expired", ((TextView) banner.getCurrentView()).getText().toString());
    }
}
