package com.brirolio.view.devicedetail.catlitterbox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DevicesModel;
import com.brirolio.view.devicedetail.LitterBoxTestBase;
import com.google.gson.Gson;
import com.homerun.petsmart.R;

import org.junit.Test;

import backend.Backend;

/** J16 on the litter box page with camera tabs, as the camera set-up opens it (video stays out: no camera here), and its settings. */
public class CameraLitterBoxTest extends LitterBoxTestBase {

    @Test
    public void theDeviceTabShowsAndOperatesTheBox() {
        litterBox();
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(owner));
        // the device as the devices list gives it, which DeviceCameraFirstSetStepThreeActivity passes on
        DevicesModel.DataDTO.ListDTO model = new Gson().fromJson(new Gson().toJson(Backend.map("id", box.id, "deviceSerial", box.deviceSerial,
                "deviceName", box.deviceName, "categ", box.categ, "familyId", box.familyId, "isBindCamera", 0)), DevicesModel.DataDTO.ListDTO.class);
        Intent intent = new Intent(MyApplication.applicationContext, DeviceCatLitterBoxActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("device_model", model);
        intent.putExtra("from", 1);
        DeviceCatLitterBoxActivity page = open(DeviceCatLitterBoxActivity.class, intent);
        waitFor("today's visits", () -> page.findViewById(R.id.str_1) != null && text(page, R.id.str_1).equals("2 times"));
        settle();
        RecyclerView actions = page.findViewById(R.id.recyclerView);
        row(actions, 2).performClick();
        waitFor("the cleaning", () -> box.actions.contains("ManualShovel"));
        assertEquals("Kitchen box", text(page, R.id.center_text));

        // its settings reset the device themselves (J40)
        tap(page, R.id.right_botton);
        DeviceCatLitterBoxSetActivity settings = next(page, DeviceCatLitterBoxSetActivity.class);
        settle();
        tap(settings, R.id.system_reset_ll);
        tapInDialog(R.id.submit_btn);
        waitFor("the reset", () -> box.actions.contains("SystemReset"));
    }
}
