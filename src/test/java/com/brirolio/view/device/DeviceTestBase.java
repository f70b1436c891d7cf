package com.brirolio.view.device;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.homerun.petsmart.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** What the add-device and first-set-up tests share: switches, lists in dialogs, toasts, calls made, devices joining. */
abstract class DeviceTestBase extends AppTestBase {

    /** Waits for the app's call to {@code path} and for its answer to arrive. */
    protected void waitForCall(String path) {
        waitFor(path, () -> backend.requests.stream().anyMatch(r -> r.endsWith(path)));
        long end = System.currentTimeMillis() + 300;
        waitFor("the answer", () -> System.currentTimeMillis() > end);
    }


    /** The text of view {@code id} in row {@code position} of a laid-out list. */
    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A device that got the network registers with the platform at the register URL, with the token it got. */
    protected static void register(String registerUrl, String serial, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(registerUrl + "platform/register").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(new JSONObject().put("deviceSerial", serial).put("token", token).toString().getBytes(UTF_8));
            c.getInputStream().readAllBytes();
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The set-up screen ends on success; the user names the device and goes on to the room step. */
    protected void nameTheAddedDevice(Activity setup, String name) {
        waitFor("the result", () -> skipPermissionRequests(setup) != null);
        DeviceNetResultActivity result = follow(setup, DeviceNetResultActivity.class);
        assertEquals(result.getString(R.string.addDevice_text_distributionNetworkSuccessfulSetDeviceName), text(result, R.id.result_text));
        type(result, R.id.device_name, name);
        tap(result, R.id.submit_btn);
        waitFor("the room step", () -> shadowOf(result).peekNextStartedActivity() != null);
        follow(result, DeviceFirstSetActivity.class);
    }
}
