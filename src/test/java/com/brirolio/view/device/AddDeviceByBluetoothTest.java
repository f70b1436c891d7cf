/*
 * Drives the add-device flow through the real screens, with a simulated BLE peer on the GATT layer
 * and a BluFi device from BluFiManageTest answering the app. Scan results are pushed straight into
 * each registered LE scan callback, and the Wi-Fi scan is faked through the WifiManager shadow.
 * The Device peer reassembles framed JSON requests, records them, calls register with the URL and
 * token it is given, and answers each request. The tests then read the backend's device list to
 * see what the app added. Each screen is followed only after the device has answered the previous
 * step, so the order of the waits matters.
 */
package com.brirolio.view.device;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.blufi.espressif.manage.BluFiManageTest.BlufiDevice;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.dorrelix.ble.GattPeer;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.homerun.petsmart.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Adding a device over Bluetooth (a litter box) or BluFi (an air purifier): the scan lists it,
 * the Wi-Fi list links to it and reads its pid, the set-up screen hands it the network and the
 * account's token, the device registers with the platform, and the app adds it once the platform
 * has it bound.
 */
public class AddDeviceByBluetoothTest extends DeviceTestBase {
    /**
     * Address the Device peer binds to; the failure test passes it straight to the Wi-Fi list.
     */
    private static final String ADDRESS = "A4:C1:38:00:00:21";
    /**
     * Created fresh for each test, so requests and wifiCode never carry over between tests.
     */
    private Device device;

    @Before
    public void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Turns the adapter on, so the screens can start scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = new Device();
        // The scan lists only devices whose advertised pid matches a catalogue model, as A1000001
        // does and FFFFFFFF does not.
        backend.me.addModel(backend.me.addProduct("CatLitterBox", "Cat litter box"), "A1000001", "Smart cat litter box");
        backend.me.addModel(backend.me.addProduct("AirPurifier", "Air purifier"), "A5000001", "Air purifier");
        // Logs an account in by its token, which later reaches the device along with the network.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(backend.addAccount("13900000041", md5("goodpass1"))));
    }

    @Test
    public void scannedDeviceGetsTheNetwork() {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.add_device);
        SelectDeviceActivity select = follow(home, SelectDeviceActivity.class);
        RecyclerView found = select.findViewById(R.id.recycler_view);
        // devices advertise over and over; the screen lists those of the catalogue's models
        waitFor("the device listed", () -> {
            advertise("Box-01", "A1000001", ADDRESS);
            advertise("Other-01", "FFFFFFFF", "A4:C1:38:00:00:22");
            return found.getAdapter().getItemCount() > 0;
        });
        // Exactly one row: the unknown pid is filtered out even though it is advertised on every
        // poll.
        assertEquals(1, found.getAdapter().getItemCount());
        tapItem(select, R.id.recycler_view, 0);
        assertEquals("Smart cat litter box", text(found, 0, R.id.device_name));
        // The serial shown is the pid and the advertised name joined by a colon.
        assertEquals("A1000001:Box-01", text(found, 0, R.id.device_serial));
        tap(select, R.id.submit_btn);
        WifiListActivity wifiList = follow(select, WifiListActivity.class);

        // Opening the Wi-Fi list makes the app ask the device for its info first.
        waitFor("the device's pid", () -> device.requests.size() == 1);
        assertEquals("get_device_info", device.requests.get(0).optString("cmd"));
        DeviceNetConfigActivity setup = joinHomeNetwork(wifiList, "pa55word");

        waitFor("the network sent", () -> device.requests.size() == 2);
        JSONObject wifi = device.requests.get(1);
        assertEquals("set_wifi", wifi.optString("cmd"));
        assertEquals("Home-2.4G", wifi.optString("ssid"));
        // The network name and password must reach the device unchanged.
        assertEquals("pa55word", wifi.optString("password"));
        assertEquals("CN", wifi.optString("countryCode"));
        // the device took the network: the screen moves on to waiting for it on the platform
        waitFor("the next stage", () -> setup.findViewById(R.id.link_device_ok).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, setup.findViewById(R.id.link_device_icon).getVisibility());
        nameTheAddedDevice(setup, "Hallway box");
        // added lists the serial, name and category of each device the backend now holds.
        assertEquals("A1000001:Box-01 Hallway box CatLitterBox", added());
    }

    @Test
    public void bluFiDeviceJoins() throws JSONException {
        BlufiDevice purifier = new BlufiDevice("24:0A:C4:00:00:05");
        // answers the query for its serial and pid; takes the network and token, registers and answers 104
        purifier.answers = message -> {
            // The first query only returns the serial and type, without registering.
            if (message.contains("access_dev_info")) return "{\"value\":{\"dev_subserial\":\"A5000001P0C3\",\"dev_type\":\"A5000001\"}}";
            try {
                // Any other message is the network message, with lbs_domain and token nested under
                // desc.value; the device registers with them before it answers.
                JSONObject value = new JSONObject(message).getJSONObject("desc").getJSONObject("value");
                register(value.getString("lbs_domain"), "A5000001P0C3", value.getString("token"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            // The status sits under value; the last test leaves value out to check the failure
            // path.
            return "{\"value\":{\"status_code\":104}}";
        };
        WifiListActivity wifiList = pickBluFiDevice(purifier, "24:0A:C4:00:00:05");
        DeviceNetConfigActivity setup = joinHomeNetwork(wifiList, "pa55word");
        nameTheAddedDevice(setup, "Bedroom purifier");
        // Index 1 is the network message, after the info query at index 0.
        assertEquals("Home-2.4G", new JSONObject(purifier.messages.get(1)).getJSONObject("desc").getJSONObject("value").getJSONObject("wifi_info").getString("ssid"));
        assertEquals("A5000001P0C3 Bedroom purifier AirPurifier", added());
    }

    /** A device that cannot join the network ends on the result screen with its error code. */
    @Test
    public void deviceRefusingTheNetworkEndsOnTheFailure() {
        // A non-zero code makes the device refuse the network and skip registering.
        device.wifiCode = 3;
        // Opens the Wi-Fi list directly, with the extras the selection screen would pass for this
        // device.
        WifiListActivity wifiList = open(WifiListActivity.class, new Intent(RuntimeEnvironment.getApplication(), WifiListActivity.class)
                .putExtra("from", 1).putExtra("address", ADDRESS).putExtra("name", "Smart cat litter box")
                .putExtra("categ", "CatLitterBox").putExtra("deviceSerial", "A1000001:Box-01"));
        waitFor("the device's pid", () -> device.requests.size() == 1);
        DeviceNetConfigActivity setup = joinHomeNetwork(wifiList, "wrongpass");
        waitFor("the result", () -> shadowOf(setup).peekNextStartedActivity() != null);
        DeviceNetResultActivity result = follow(setup, DeviceNetResultActivity.class);
        assertEquals(result.getString(R.string.addDevice_text_fistributionNetworkFailure), text(result, R.id.result_text));
        // The result shows the generic error text with the device's code 3 appended in brackets.
        assertEquals(result.getString(R.string.ys_net_errcode_110001) + "（3)", text(result, R.id.result_res));
    }

    /** A BluFi device whose answer to the network carries no value ends on the failure instead of a screen that waits for ever. */
    @Test
    public void bluFiAnswerWithoutValueEndsOnTheFailure() {
        BlufiDevice purifier = new BlufiDevice("24:0A:C4:00:00:06");
        purifier.answers = message -> message.contains("access_dev_info")
                ? "{\"value\":{\"dev_subserial\":\"A5000001P0C4\",\"dev_type\":\"A5000001\"}}" : "{\"status_code\":104}";
        WifiListActivity wifiList = pickBluFiDevice(purifier, "24:0A:C4:00:00:06");
        DeviceNetConfigActivity setup = joinHomeNetwork(wifiList, "pa55word");
        waitFor("the result", () -> shadowOf(setup).peekNextStartedActivity() != null);
        DeviceNetResultActivity result = follow(setup, DeviceNetResultActivity.class);
        assertEquals(result.getString(R.string.addDevice_text_fistributionNetworkFailure), text(result, R.id.result_text));
        // Nothing was registered, so the backend holds no device and added is empty.
        assertEquals("", added());
    }

    /** From the home tab: the BluFi device advertising at {@code address} is picked, and the network list opens once it told its serial. */
    private WifiListActivity pickBluFiDevice(BlufiDevice purifier, String address) {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.add_device);
        SelectDeviceActivity select = follow(home, SelectDeviceActivity.class);
        waitFor("the device listed", () -> {
            // Advertised with the name only and no manufacturer data.
            advertise("HOMERUN_AP", null, address);
            return rows(select, R.id.recycler_view) > 0;
        });
        tapItem(select, R.id.recycler_view, 0);
        tap(select, R.id.submit_btn);
        WifiListActivity wifiList = follow(select, WifiListActivity.class);
        // The Wi-Fi list asks for the device's serial first; waiting for that message keeps the
        // info exchange ahead of the network step.
        waitFor("the device's serial", () -> purifier.messages.size() == 1);
        return wifiList;
    }

    private String added() {
        // Joined with a comma and a space; the result is an empty string when no device was added.
        return backend.devices.stream().map(d -> d.deviceSerial + " " + d.deviceName + " " + d.categ).collect(Collectors.joining(", "));
    }

    /** The device's advertisement: its name and, in the 2B18 manufacturer data, its pid (BluFi devices: none). */
    private void advertise(String name, String pid, String address) {
        // Built as BLE advertising structures, each a length byte, a type byte and its data.
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(UTF_8);
        // The length counts the type byte plus the name, so a 6-byte name writes 7.
        ad.write(nameBytes.length + 1);
        // 0x09 is the complete local name type.
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
        if (pid != null) {
            // 15 = type 1 + company id 2 + flag 1 + MAC 6 + extend 1 + pid 4.
            ad.write(15);
            ad.write(0xFF);
            // The company id is written low byte first, 0x18 then 0x2B, as advertising data
            // requires.
            ad.write(0x18);
            ad.write(0x2B);
            ad.write(0x20); // has the network set-up service
            ad.write(new byte[6], 0, 6); // MAC
            ad.write(4 << 3 | 1); // extend info: 4 bytes of pid
            // Each pair of hex digits becomes one byte, so A1000001 gives A1 00 00 01.
            for (int i = 0; i < 8; i += 2) ad.write(Integer.parseInt(pid.substring(i, i + 2), 16));
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // RSSI -60 and timestamp 0; ScanRecord parses the bytes the way the platform does.
        ScanResult result = new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(ad.toByteArray()), -60, 0);
        // The callbacks are copied first, so a callback that stops the scan cannot change the list
        // while it is being walked.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Runs the work the callbacks posted, so the list is updated before the caller checks it.
        idle();
    }

    /** The Wi-Fi scan the screen started finds the home network; the user picks it, types its password and sends it. */
    private DeviceNetConfigActivity joinHomeNetwork(WifiListActivity wifiList, String password) {
        // One 2.4 GHz network at frequency 2412, which the list then shows as its only row.
        shadowOf((WifiManager) wifiList.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(
                ShadowScanResult.newInstance("Home-2.4G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412)));
        // The broadcast tells the screen's receiver that the results are ready.
        wifiList.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitFor("the networks", () -> ((RecyclerView) wifiList.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        tapItem(wifiList, R.id.recycler_view, 0);
        type(wifiList, R.id.pwd_et, password);
        tap(wifiList, R.id.submit_btn);
        return follow(wifiList, DeviceNetConfigActivity.class);
    }

    /**
     * The device: takes messages in frames [count][index][part of the UTF-8 JSON], answers
     * get_device_info with its pid and name and set_wifi with wifiCode (0: joined).
     */
    private static class Device extends GattPeer {
        /**
         * Each complete request in arrival order; the tests count them to know which step the app
         * has reached.
         */
        final List<JSONObject> requests = new ArrayList<>();
        /**
         * 0 means the device joined; any other value is returned in the set_wifi answer, and
         * registering is skipped.
         */
        int wifiCode;
        /**
         * Collects frame payloads until the last frame of a message arrives.
         */
        private final ByteArrayOutputStream message = new ByteArrayOutputStream();

        Device() {
            super(ADDRESS, IEZIoTBleDevice.SERVICE_UUID, IEZIoTBleDevice.WRITE_UUID, IEZIoTBleDevice.NOTIFY_UUID);
        }

        @Override
        protected void onFrame(byte[] frame) {
            // The first two bytes are the count and the index; the rest is payload.
            message.write(frame, 2, frame.length - 2);
            // Returns until the index reaches count - 1, both read as unsigned, so a message sent
            // in 3 frames is parsed only on the frame with index 2.
            if ((frame[1] & 0xFF) < (frame[0] & 0xFF) - 1) return;
            try {
                JSONObject request = new JSONObject(new String(message.toByteArray(), UTF_8));
                // Cleared before answering, so the next request starts empty.
                message.reset();
                requests.add(request);
                JSONObject answer = new JSONObject().put("cmd", request.getString("cmd"));
                if (request.getString("cmd").equals("get_device_info")) {
                    answer.put("code", 0).put("pid", "A1000001").put("deviceName", "Box-01");
                } else {
                    // Registers under the pid and name before answering, so the platform already
                    // has the device when the app looks for it.
                    if (wifiCode == 0) register(request.getString("registerUrl"), "A1000001:Box-01", request.getString("token"));
                    answer.put("code", wifiCode);
                }
                send(answer.toString().getBytes(UTF_8));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        private void send(byte[] bytes) {
            // A notification carries mtu - 3 bytes, and 2 of them go to the count and index; with
            // mtu 23 each frame holds 18 bytes, so 40 bytes need (40 + 17) / 18 = 3 frames.
            int part = mtu - 3 - 2, count = (bytes.length + part - 1) / part;
            for (int i = 0; i < count; i++) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(count);
                frame.write(i);
                // The last frame takes only what remains: 4 bytes in that example.
                frame.write(bytes, i * part, Math.min(part, bytes.length - i * part));
                notifyApp(frame.toByteArray());
            }
        }
    }
}
