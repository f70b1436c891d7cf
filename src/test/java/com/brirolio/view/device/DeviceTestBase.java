package com.brirolio.view.device;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.homerun.petsmart.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** What the add-device and first-set-up tests share: switches, lists in dialogs, toasts, calls made, devices joining. */
abstract class DeviceTestBase extends AppTestBase {

    /** A tap on a switch, as a finger makes it (the screens act only on touched switches). */
    protected void flip(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Waits for the app's call to {@code path} and for its answer to arrive. */
    protected void waitForCall(String path) {
        waitFor(path, () -> backend.requests.stream().anyMatch(r -> r.endsWith(path)));
        long end = System.currentTimeMillis() + 300;
        waitFor("the answer", () -> System.currentTimeMillis() > end);
    }

    protected void tapItemInDialog(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        press(list.findViewHolderForAdapterPosition(position).itemView);
        idle();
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
