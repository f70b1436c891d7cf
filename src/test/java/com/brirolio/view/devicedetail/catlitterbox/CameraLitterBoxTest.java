package com.brirolio.view.devicedetail.catlitterbox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DevicesModel;
import com.brirolio.view.devicedetail.LitterBoxTestBase;
import com.google.gson.Gson;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import backend.Backend;

/** On the litter box page with camera tabs, as the camera set-up opens it: the box, its camera bound from the page and its video, and its settings. */
public class CameraLitterBoxTest extends LitterBoxTestBase {
    private Backend.Device camera;

    /** The box's page as the camera set-up opens it, with the device as the devices list gives it. */
    private DeviceCatLitterBoxActivity openAsTheSetUpDoes() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(owner));
        DevicesModel.DataDTO.ListDTO model = new Gson().fromJson(new Gson().toJson(Backend.map("id", box.id, "deviceSerial", box.deviceSerial,
                "deviceName", box.deviceName, "categ", box.categ, "familyId", box.familyId, "isBindCamera", camera != null && camera.settings.containsKey("boundTo") ? 1 : 0)),
                DevicesModel.DataDTO.ListDTO.class);
        Intent intent = new Intent(MyApplication.applicationContext, DeviceCatLitterBoxActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("device_model", model);
        intent.putExtra("from", 1);
        return open(DeviceCatLitterBoxActivity.class, intent);
    }

    /** A camera in the box's home that records all day. */
    private void cameraInTheHome() {
        camera = backend.bindDevice(owner, "CM01C0016", "C01_Camera", "Box camera");
        camera.props.put("VideoCtrl", true);
        camera.props.put("VideoPlan", new ArrayList<>(List.of("17f00000000_VP")));
        camera.props.put("LightSwitch", 1);
    }

    @Test
    public void theDeviceTabShowsAndOperatesTheBox() {
        litterBox();
        DeviceCatLitterBoxActivity page = openAsTheSetUpDoes();
        waitFor("today's visits", () -> page.findViewById(R.id.str_1) != null && text(page, R.id.str_1).equals("2 times"));
        settle();
        RecyclerView actions = page.findViewById(R.id.recyclerView);
        press(row(actions, 2));
        waitFor("the cleaning", () -> box.actions.contains("ManualShovel"));
        assertEquals("Kitchen box", text(page, R.id.center_text));

        // its settings reset the device themselves
        tap(page, R.id.right_botton);
        DeviceCatLitterBoxSetActivity settings = next(page, DeviceCatLitterBoxSetActivity.class);
        settle();
        tap(settings, R.id.system_reset_ll);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> box.actions.contains("SystemReset"));
    }

    /** The page shown again while its device tab still waits for today's visits: the new tab shows them, and the late answer to the replaced tab is dropped. */
    @Test
    public void aLateAnswerToAReplacedTab() {
        litterBox();
        DeviceCatLitterBoxActivity page = openAsTheSetUpDoes();
        waitFor("today's visits", () -> page.findViewById(R.id.str_1) != null && text(page, R.id.str_1).equals("2 times"));
        CountDownLatch slow = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        backend.handle("/app/v1/devicesToiletData/doData", (d, u) -> { // a slow network for the first
            if (asked.incrementAndGet() == 1) {
                try { slow.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
            return Backend.map("num", 3, "dateTime", "", "avgDuration", "120", "avgDuration2", "60");
        });
        assertEquals(List.of(), crashesWhile(() -> {
            resume(page);
            waitFor("the visits asked", () -> asked.get() == 1);
            resume(page);
            slow.countDown();
            waitFor("today's visits", () -> asked.get() == 2 && text(page, R.id.str_1).equals("3 times"));
            settle();
        }));
    }

    /** Today's visits answered with an error code and no figures, on the device tab and then on the camera tab: the page stays. */
    @Test
    public void visitsAnsweredWithoutFigures() {
        litterBox();
        cameraInTheHome();
        AtomicInteger asked = new AtomicInteger();
        backend.handle("/app/v1/devicesToiletData/doData", (d, u) -> {
            asked.incrementAndGet();
            throw new Backend.Reply("4004", "no figures for this day");
        });
        assertEquals(List.of(), crashesWhile(() -> {
            openAsTheSetUpDoes();
            waitFor("the device tab's visits asked", () -> asked.get() >= 1);
            settle();
            camera.settings.put("boundTo", box.deviceSerial);
            openAsTheSetUpDoes();
            waitFor("the camera tab's visits asked", () -> asked.get() >= 2);
            settle();
        }));
    }

    /** The box already adds litter by itself: the page reads that, and a tap on the mode turns it off. */
    @Test
    public void aModeTheBoxHasOnIsTurnedOffByATap() {
        litterBox();
        box.props.put("AutomaticSandAddingSwitch", true);
        DeviceCatLitterBoxActivity page = openAsTheSetUpDoes();
        waitFor("today's visits", () -> page.findViewById(R.id.str_1) != null && text(page, R.id.str_1).equals("2 times"));
        settle();
        tap(page, R.id.model_btn_1);
        waitFor("the litter adding off", () -> Boolean.FALSE.equals(box.props.get("AutomaticSandAddingSwitch")));
    }

    /** A 12-hour clock stays so when the time format picker is confirmed without a turn. */
    @Test
    public void theTimeFormatConfirmedUnchangedKeepsTheClock() {
        litterBox();
        SharedPreferencesUtils.setIntValue(StaticDataUtils.timesCatLitterBox, 1);
        DeviceCatLitterBoxActivity page = openAsTheSetUpDoes();
        waitFor("today's visits", () -> page.findViewById(R.id.str_1) != null && text(page, R.id.str_1).equals("2 times"));
        settle();
        tap(page, R.id.right_botton);
        DeviceCatLitterBoxSetActivity settings = next(page, DeviceCatLitterBoxSetActivity.class);
        settle();
        tap(settings, R.id.change_unit_lv);
        tapInDialog(R.id.submit_btn);
        assertEquals(1, SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox));
    }

    /** The home's camera is bound from the box's page; opened again, the page plays its live video on the camera tab and switches its fill light. */
    @Test
    public void theCameraIsBoundAndItsVideoPlays() {
        litterBox();
        cameraInTheHome();
        DeviceCatLitterBoxActivity page = openAsTheSetUpDoes();
        waitFor("the box's state", () -> page.findViewById(R.id.right_botton2).getVisibility() == View.VISIBLE);
        tap(page, R.id.right_botton2);
        waitFor("the camera to bind", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        press(dialogRow(0).findViewById(R.id.tv_device_bind));
        waitFor("the binding", () -> box.deviceSerial.equals(camera.settings.get("boundTo")));

        DeviceCatLitterBoxActivity bound = openAsTheSetUpDoes();
        waitFor("the live video", () -> {
            View tab = bound.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DeviceCatLitterBoxCameraFragment)
                    .map(f -> f.getView()).findFirst().orElse(null);
            return tab != null && IntStream.of(R.id.constraint_loading, R.id.constraint_error, R.id.constraint_camera, R.id.constraint_camera_open,
                    R.id.constraint_offline).allMatch(id -> tab.findViewById(id).getVisibility() == View.GONE);
        });
        // the camera's fill light, read as on, is turned off
        waitFor("the fill light read", () -> ((ImageView) bound.findViewById(R.id.iv_fill_light)).getDrawable() != null);
        tap(bound, R.id.iv_fill_light);
        waitFor("the fill light off", () -> Double.valueOf(0).equals(camera.props.get("LightSwitch")));
    }
}
