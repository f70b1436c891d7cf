/*
 * Covers the success screen after a device is added and the room step that follows it. Naming is
 * checked empty and then filled, and a room is created through the tag list's dialog. The test
 * binds a litter box, logs its account in, opens the result screen with a zero error code, and
 * reads back the backend's device and family records. tapTag gives each tag press the clock time
 * and idle run it needs.
 */
package com.brirolio.view.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.homerun.petsmart.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

/** After a successful set-up the user names the new device and puts it in a room, made on the spot. */
public class NameAndRoomTest extends DeviceTestBase {

    @Test
    public void newDeviceIsNamedAndPutInANewRoom() {
        Backend.Account me = backend.addAccount("13900000051", md5("goodpass1"));
        Backend.Device box = backend.bindDevice(me, "A1000001:Box-03", "CatLitterBox", "Smart cat litter box");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, me.currentFamilyId);
        DeviceNetResultActivity result = open(DeviceNetResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceNetResultActivity.class)
                .putExtra("errorCode", 0).putExtra("errorMsg", "success").putExtra("name", "Smart cat litter box")
                .putExtra("categ", "CatLitterBox").putExtra("deviceSerial", box.deviceSerial));
        // A zero error code shows the naming text, with the name extra prefilled in the field.
        assertEquals(result.getString(R.string.addDevice_text_distributionNetworkSuccessfulSetDeviceName), text(result, R.id.result_text));
        assertEquals("Smart cat litter box", text(result, R.id.device_name));

        // iv_del clears the name field.
        tap(result, R.id.iv_del);
        // The request count is taken so the empty submit can be shown to send nothing.
        int calls = backend.requests.size();
        tap(result, R.id.submit_btn);
        assertEquals(result.getString(R.string.addDevice_text_pleaseSetNameForDevice), toast());
        assertEquals("no name, no call", calls, backend.requests.size());
        type(result, R.id.device_name, "Hallway box");
        tap(result, R.id.submit_btn);
        waitFor("the room step", () -> shadowOf(result).peekNextStartedActivity() != null);
        // The new name is on the device record before the room step starts.
        assertEquals("Hallway box", box.deviceName);
        DeviceFirstSetActivity rooms = follow(result, DeviceFirstSetActivity.class);

        ViewGroup tags = rooms.findViewById(R.id.hot_flow_layout);
        waitFor("the room tags", () -> tags.getChildCount() == 1);   // no room yet: only "+"
        // Tag 0 is the "+" tag, which opens the new-room dialog.
        tapTag(tags, 0);
        // An empty room name keeps the dialog open and shows an error inside it.
        tapInDialog(R.id.submit_btn);
        assertEquals(rooms.getString(R.string.personCenter_text_pleaseEnterTheRoomName),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_tv)).getText().toString());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Hallway");
        tapInDialog(R.id.submit_btn);
        waitFor("the new room", () -> tags.getChildCount() == 2);
        // The new room takes the first tag, and the "+" tag moves after it.
        assertEquals("Hallway", ((TextView) tags.getChildAt(0).findViewById(R.id.value)).getText().toString());
        // The family's first room is the one just made.
        Backend.Room hallway = backend.family(me.currentFamilyId).rooms.get(0);
        assertEquals("Hallway", hallway.name);

        tap(rooms, R.id.submit_btn);
        waitFor("the next step", () -> shadowOf(rooms).peekNextStartedActivity() != null);
        // Submit files the device in the chosen room before it starts the next step.
        assertEquals(hallway.id, box.roomId);
        Intent next = shadowOf(rooms).getNextStartedActivity();
        // The night-mode step receives the category and serial it needs.
        assertEquals(DeviceFirstSetStepTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CatLitterBox", next.getStringExtra("categ"));
        assertEquals(box.deviceSerial, next.getStringExtra("deviceSerial"));
    }

    /**
     * Moves the fake clock one second on and presses the tag's label. It then runs the tasks the
     * press queued, so whatever the press opens is shown before the test goes on.
     */
    private void tapTag(ViewGroup tags, int i) {
        advance(Duration.ofSeconds(1));
        press(tags.getChildAt(i).findViewById(R.id.value));
        idle();
    }
}
