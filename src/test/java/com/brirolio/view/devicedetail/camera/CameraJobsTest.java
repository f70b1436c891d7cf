/*
 * Drives the camera's live view, full screen view and settings against a camera record, and binds
 * the camera to a litter box in the same home. cameraAndBox() creates both devices with a plan
 * string the tests treat as all-day recording; helpers tell whether a panel is shown, whether an
 * icon has been drawn from read state, and whether the video plays, meaning no loading, error,
 * camera-off or offline panel covers it. Tests wait on those helpers before tapping, then check
 * the camera's props, settings, actions and the device list in the backend.
 */
package com.brirolio.view.devicedetail.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirolio.view.devicedetail.ApplianceTestBase;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import backend.Backend;

/** Camera live view, controls and binding to a litter box; camera settings. */
public class CameraJobsTest extends ApplianceTestBase {
    private Backend.Account owner;
    /**
     * The box exists only to be the one device the camera can be bound to.
     */
    private Backend.Device camera, box;

    /** A camera that records all day, and a litter box in the same home. */
    private void cameraAndBox() {
        owner = backend.addAccount("13900000032", md5("goodpass1"));
        camera = backend.bindDevice(owner, "CM01C0032", "C01_Camera", "Hall camera");
        camera.props.put("VideoCtrl", true);
        // The plan list is copied into an ArrayList, so it can be changed later, unlike the
        // List.of it starts from.
        camera.props.put("VideoPlan", new ArrayList<>(List.of("17f00000000_VP")));
        camera.props.put("MicCtrl", false);
        camera.props.put("LightSwitch", 1);
        box = backend.bindDevice(owner, "PC01B0032", "CatLitterBox", "Kitchen box");
    }

    /** Whether the screen has drawn the state it read into an icon. */
    private static boolean drawn(android.app.Activity a, int id) {
        // An icon gets a drawable only after the screen has read the state it shows, so taps wait
        // for this.
        return ((android.widget.ImageView) a.findViewById(id)).getDrawable() != null;
    }

    private static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The live video plays: no loading, error, camera-off or offline panel over it. */
    private static boolean playing(android.app.Activity a) {
        // A panel missing from a layout counts as not shown, so the same check serves the page and
        // the full screen view.
        return IntStream.of(R.id.constraint_loading, R.id.constraint_error, R.id.constraint_camera, R.id.constraint_camera_open, R.id.constraint_offline)
                .noneMatch(id -> a.findViewById(id) != null && shown(a, id));
    }

    /** The live view plays; light and mic reach the camera; it is bound to the litter box; full screen, a screenshot and a recording. */
    @Test
    public void watchControlAndBindTheCamera() {
        cameraAndBox();
        DeviceGeneralCameraActivity page = openFromHome(owner, DeviceGeneralCameraActivity.class);
        waitFor("the live video", () -> playing(page));
        // This hint stands while the box is still unbound; after binding it changes to the
        // "nothing left to bind" text.
        waitFor("the bindable box", () -> text(page, R.id.tv_hint).equals(page.getString(R.string.petCamera_text_info3)));
        waitFor("the light and mic read", () -> drawn(page, R.id.iv_fill_light) && drawn(page, R.id.iv_microphone));

        tap(page, R.id.iv_fill_light);
        // LightSwitch starts as Integer 1; the wait passes once the page has written it back as
        // Double 0.
        waitFor("the fill light off", () -> Double.valueOf(0).equals(camera.props.get("LightSwitch")));
        tap(page, R.id.iv_microphone);
        waitFor("the mic on", () -> Boolean.TRUE.equals(camera.props.get("MicCtrl")));

        tap(page, R.id.iv_bind_state);
        // The dialog counts one bindable device, the box.
        assertEquals("You have 1 devices that can be bound", text(ShadowDialog.getLatestDialog().findViewById(R.id.title_name)));
        press(dialogRow(0).findViewById(R.id.tv_device_bind));
        // Binding stores the box's serial under the camera's "boundTo" setting.
        waitFor("the binding", () -> box.deviceSerial.equals(camera.settings.get("boundTo")));
        // The page is resumed by hand so it reads the binding again.
        resume(page);
        waitFor("nothing left to bind", () -> text(page, R.id.tv_hint).equals(page.getString(R.string.petCamera_text_info1)));

        tap(page, R.id.iv_full_screen);
        FullScreenGeneralCameraActivity full = next(page, FullScreenGeneralCameraActivity.class);
        waitFor("the light read", () -> drawn(full, R.id.iv_fill_light));
        waitFor("the live video", () -> playing(full));
        screenshotAndRecord(full, R.id.linear_screenshot, R.id.linear_video);
        tap(full, R.id.linear_fill_light);
        // In full screen the light goes back from 0 to 1, again as a Double.
        waitFor("the fill light on", () -> Double.valueOf(1).equals(camera.props.get("LightSwitch")));
    }

    /** Out of its recording plan the camera shows the camera-off panel; a temporary view asks the camera to stream, and it plays. */
    @Test
    public void outOfPlanTheCameraStreamsOnlyOnRequest() {
        cameraAndBox();
        LocalTime later = LocalTime.now().plusHours(2);
        // The plan window starts two hours ahead and lasts an hour, e.g. at 10:05 the plan becomes
        // "17f12051305_VP", so now lies outside it.
        String hhmm = String.format("%02d%02d", later.getHour(), later.getMinute()), end = String.format("%02d%02d", later.plusHours(1).getHour(), later.getMinute());
        camera.props.put("VideoPlan", new ArrayList<>(List.of("17f" + hhmm + end + "_VP")));
        DeviceGeneralCameraActivity page = openFromHome(owner, DeviceGeneralCameraActivity.class);
        waitFor("the camera-off panel", () -> shown(page, R.id.constraint_camera));
        assertTrue(!shown(page, R.id.constraint_error));
        tap(page, R.id.tv_camera_on);
        // The temporary view asks the camera to stream; the test then needs a "GeneralCmd" action
        // recorded on the camera.
        tapInDialog(R.id.tv_temporary);
        waitFor("the live video", () -> playing(page));
        assertTrue(camera.actions.contains("GeneralCmd"));
    }

    /** An offline camera shows the offline panel, not a loading panel that never ends. */
    @Test
    public void anOfflineCameraShowsItIsOffline() {
        cameraAndBox();
        backend.setOnline(camera, false);
        DeviceGeneralCameraActivity page = openFromHome(owner, DeviceGeneralCameraActivity.class);
        waitFor("the offline panel", () -> shown(page, R.id.constraint_offline));
        // The loading panel must be hidden once the offline panel shows.
        assertTrue(!shown(page, R.id.constraint_loading));
    }

    /** The camera is switched off, renamed, reset and deleted from its settings. */
    @Test
    public void cameraSettings() {
        cameraAndBox();
        DeviceGeneralCameraActivity page = openFromHome(owner, DeviceGeneralCameraActivity.class);
        waitFor("the live video", () -> playing(page));
        tap(page, R.id.right_botton);
        DeviceGeneralCameraSetActivity settings = next(page, DeviceGeneralCameraSetActivity.class);
        android.widget.Switch on = settings.findViewById(R.id.switch_8);
        // The switch starts checked because VideoCtrl is true; turning it off takes a
        // confirmation.
        waitFor("the camera on", on::isChecked);
        touch(on);
        tapInDialog(R.id.submit_btn);
        waitFor("the camera off", () -> Boolean.FALSE.equals(camera.props.get("VideoCtrl")));

        // The name view may be missing at first, so the wait checks for null before reading it.
        waitFor("the device's name", () -> settings.findViewById(R.id.tv_device_name) != null
                && text(settings.findViewById(R.id.tv_device_name)).equals("Hall camera"));
        tap(settings, R.id.tv_device_name);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Porch camera");
        tapInDialog(R.id.submit_btn);
        waitFor("the new name", () -> text(settings.findViewById(R.id.tv_device_name)).equals("Porch camera"));
        assertEquals("Porch camera", camera.deviceName);

        tap(settings, R.id.system_reset_ll);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> camera.actions.contains("SystemReset"));

        tap(settings, R.id.delete_btn);
        tapInDialog(R.id.submit_btn);
        // Deletion ends the settings screen and removes the camera from the backend; the home
        // screen follows.
        waitFor("the camera deleted", settings::isFinishing);
        assertTrue(!backend.devices.contains(camera));
        next(settings, com.brirolio.view.home.HomeActivity.class);
    }

    /**
     * Reads any view's text as a TextView, for views found in dialogs or by lookup rather than by
     * an activity and id.
     */
    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }
}
