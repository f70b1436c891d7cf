/*
 * Drives the camera's set-up screens under Robolectric against the test backend. Each test binds a
 * camera and a litter box to a fresh account, stores that account's token and family in shared
 * preferences, and opens one step screen by intent with the camera's serial. Assertions read both
 * the screens and the device records the backend keeps. A passing step therefore shows that the
 * choice reached the device, not only the view.
 */
package com.brirolio.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DevicesModel;
import com.brirolio.view.devicedetail.camera.DeviceCameraFirstSetStepThreeActivity;
import com.brirolio.view.devicedetail.camera.DeviceCameraFirstSetStepTwoActivity;
import com.brirolio.view.devicedetail.camera.DeviceCameraVideoPlanActivity;
import com.brirolio.view.devicedetail.camera.DeviceGeneralCameraActivity;
import com.brirolio.view.devicedetail.catlitterbox.DeviceCatLitterBoxActivity;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

/** The camera's first-time set-up: it records all day, then watches a litter box of the home, or not. */
public class CameraFirstSetTest extends DeviceTestBase {
    /**
     * Set by homeWithCameraAndLitterBox, which each test calls first; the device records are read
     * after the screens act, to see what they stored.
     */
    private Backend.Account me;
    private Backend.Device camera, box;

    /**
     * Binds both devices to one account and logs the app in as it, with its current family, so the
     * bind step later lists exactly this one box.
     */
    private void homeWithCameraAndLitterBox() {
        me = backend.addAccount("13900000081", md5("goodpass1"));
        box = backend.bindDevice(me, "A1000001:Box-08", "CatLitterBox", "Hallway box");
        camera = backend.bindDevice(me, "A6000001:Cam-08", "C01_Camera", "Pet camera");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, me.currentFamilyId);
    }

    @Test
    public void cameraRecordsAllDayAndWatchesTheLitterBox() {
        homeWithCameraAndLitterBox();
        DeviceCameraFirstSetStepTwoActivity plan = open(DeviceCameraFirstSetStepTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceCameraFirstSetStepTwoActivity.class)
                .putExtra("categ", "C01_Camera").putExtra("deviceSerial", camera.deviceSerial));
        // The plan step has loaded once its whole-day switch shows on; by then the camera holds
        // exactly one plan, this one.
        waitFor("the whole-day plan", () -> ((Switch) plan.findViewById(R.id.switch_1)).isChecked());
        assertEquals(List.of("17f00000000global_VideoPlan"), camera.props.get("VideoPlan"));
        tap(plan, R.id.submit_btn);
        DeviceCameraFirstSetStepThreeActivity bind = follow(plan, DeviceCameraFirstSetStepThreeActivity.class);

        RecyclerView boxes = bind.findViewById(R.id.recyclerView);
        waitFor("the litter boxes", () -> boxes.getAdapter().getItemCount() == 1);
        // The bind button stays off until a row is picked, so nothing can be bound by default.
        assertFalse("no box chosen, no binding", bind.findViewById(R.id.submit_btn).isEnabled());
        tapItem(bind, R.id.recyclerView, 0);
        // Row 0 is the only box, and it carries the name it was bound with.
        assertEquals("Hallway box", text(boxes, 0, R.id.tv_device_name));
        tap(bind, R.id.submit_btn);
        // Peeking waits without using up the start; getNextStartedActivity below then takes it.
        waitFor("the litter box page", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent page = shadowOf(bind).getNextStartedActivity();
        assertEquals(DeviceCatLitterBoxActivity.class.getName(), page.getComponent().getClassName());
        // The box page gets a list model carrying the box's serial, not the camera's.
        assertEquals(box.deviceSerial, ((DevicesModel.DataDTO.ListDTO) page.getSerializableExtra("device_model")).getDeviceSerial());
        // Only the camera's first stored setting is checked, and it must be the serial of the
        // chosen box.
        assertEquals(box.deviceSerial, camera.settings.values().iterator().next());
    }

    /** A start-time picker closed without a choice chooses no time: saving the new plan asks for one and writes nothing. */
    @Test
    public void aClosedTimePickerSavesNoPlan() {
        homeWithCameraAndLitterBox();
        DeviceCameraFirstSetStepTwoActivity plan = open(DeviceCameraFirstSetStepTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceCameraFirstSetStepTwoActivity.class)
                .putExtra("categ", "C01_Camera").putExtra("deviceSerial", camera.deviceSerial));
        // The plan list must be loaded before the add screen is opened from it.
        waitFor("the whole-day plan", () -> ((Switch) plan.findViewById(R.id.switch_1)).isChecked());
        tap(plan, R.id.constraint_add);
        DeviceCameraVideoPlanActivity add = follow(plan, DeviceCameraVideoPlanActivity.class);
        settle();
        tap(add, R.id.constraint_start);
        // Closing the picker leaves the start time unset, which the submit below must catch.
        tapInDialog(R.id.close_btn);
        tap(add, R.id.submit_btn);
        assertEquals(add.getString(R.string.petFeeder_text_pleaseSelectTheCameraTime), toast());
        // The add screen stays open, and the device keeps only the whole-day plan it had.
        assertFalse(add.isFinishing());
        assertEquals(List.of("17f00000000global_VideoPlan"), camera.props.get("VideoPlan"));
    }

    /** Skipping the binding opens the camera's own page. */
    @Test
    public void skippingTheBindingOpensTheCamera() {
        homeWithCameraAndLitterBox();
        // Opened straight at the bind step with from set to 1, without passing through the plan
        // step.
        DeviceCameraFirstSetStepThreeActivity bind = open(DeviceCameraFirstSetStepThreeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceCameraFirstSetStepThreeActivity.class).putExtra("deviceSerial", camera.deviceSerial).putExtra("from", 1));
        // right_text is the skip control; it starts the camera page without binding any box.
        tap(bind, R.id.right_text);
        waitFor("the camera page", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent page = shadowOf(bind).getNextStartedActivity();
        assertEquals(DeviceGeneralCameraActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(camera.deviceSerial, ((DevicesModel.DataDTO.ListDTO) page.getSerializableExtra("device_model")).getDeviceSerial());
    }
}
