package com.dorrelix.ble;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import com.dorrelix.ble.callback.DorreLixBleConnectCallback;
import com.dorrelix.ble.callback.DorreLixBleSendDataCallback;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.model.DorreLixBleDeviceInfo;
import com.dorrelix.ble.model.DorreLixWifiEncryptType;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The Bluetooth provisioning the add-device jobs rest on: WifiListActivity links and asks for the
 * device info, DeviceNetConfigActivity sends the Wi-Fi network and token. The device at the other
 * end is a GattPeer speaking the protocol IEZIoTBleDevice documents.
 */
@RunWith(RobolectricTestRunner.class)
public class IEZIoTBleDeviceTest {

    private static final String ADDRESS = "A4:C1:38:00:00:01";
    private static final String REGISTER_URL = "http://127.0.0.1:8686/device/register";
    private static final JSONObject INFO = json("cmd", "get_device_info", "code", 0, "pid", "P1", "deviceName", "Feeder-01");

    private final Context context = RuntimeEnvironment.getApplication();
    /** The results the app got, in order. */
    private final List<String> log = new ArrayList<>();
    /** The link states the connect callback got. */
    private final List<Integer> states = new ArrayList<>();
    private final Calls calls = new Calls();
    /** The message of the last IResultCallback.onError. */
    private String errorMsg;
    private Device device;
    private IEZIoTBleDevice ble;

    @Before
    public void setUp() {
        device = new Device();
        ble = DorreLixBleManager.INSTANCE.getBleDevice(context, "P1:Feeder-01", ADDRESS);
    }

    @After
    public void tearDown() {
        ble.disconnect();
    }

    @Test
    public void connectAsksForTheMtuSwitchesNotificationsOnThenReportsSuccess() {
        connect();
        assertEquals(asList("connect", "services", "mtu 247", "notify on"), device.events);
        assertEquals(asList("connectSuccess"), log);
        assertEquals(asList(BluetoothProfile.STATE_CONNECTED), states);
    }

    @Test
    public void aRefusedConnectIsTriedThreeTimesThenFailsWithTheGattStatus() {
        device.connectStatus = 133;
        ble.connect(calls);
        idleFor(Duration.ofSeconds(1));
        assertEquals(asList("connect", "connect", "connect"), device.events);
        assertEquals(asList("connectFailed 133"), log);
        assertFalse(ble.isConnectedOrConnecting());
    }

    @Test
    public void aFailingServiceDiscoveryIsTriedThreeTimesThenFailsTheConnectOnce() {
        device.discoverStatus = BluetoothGatt.GATT_FAILURE;
        ble.connect(calls);
        idleFor(Duration.ofSeconds(30));
        assertEquals(asList("connect", "services", "connect", "services", "connect", "services"), device.events);
        assertEquals(asList("connectFailed 700034"), log);
        assertFalse(ble.isConnectedOrConnecting());
    }

    @Test
    public void aDeviceOutOfReachFailsTheConnectAfter20Seconds() {
        device.connectStatus = GattPeer.OUT_OF_REACH;
        ble.connect(calls);
        idleFor(Duration.ofMillis(19900));
        assertEquals(Collections.emptyList(), log);
        idleFor(Duration.ofMillis(100));
        assertEquals(asList("connectFailed 700011"), log);
    }

    @Test
    public void aDropWhileTheLinkIsSetUpFailsTheConnect() {
        device.dropsOnMtu = true;
        connect();
        assertEquals(asList("connectFailed 700006"), log);
        assertFalse(ble.isConnectedOrConnecting());
    }

    @Test
    public void getDeviceInfoReadsPidAndNameFromAnAnswerInSeveralFrames() {
        device.maxMtu = 23; // the answer comes in frames of 18 bytes of text
        device.answers = request -> INFO;
        connect();
        ble.getDeviceInfo(calls);
        idle();
        assertEquals(fields(json("cmd", "get_device_info")), fields(device.requests.get(0)));
        assertEquals(asList("connectSuccess", "info P1:Feeder-01"), log);
    }

    @Test
    public void setWifiSendsNetworkAndTokenInFramesWithinTheMtuOverTheLinkAlreadyMade() {
        device.maxMtu = 64;
        device.answers = request -> json("cmd", "set_wifi", "code", 0);
        connect();
        String token = "0123456789abcdef".repeat(10);
        // DeviceNetConfigActivity gets the device by address alone, after WifiListActivity linked it.
        DorreLixBleManager.INSTANCE.getBleDevice(context, "", ADDRESS)
                .startFastApConfigWithToken("Home", "pa55word", DorreLixWifiEncryptType.WPA2, "CN", REGISTER_URL, token, calls);
        idle();

        assertEquals(fields(json("cmd", "set_wifi", "ssid", "Home", "password", "pa55word", "encryptType", 3,
                "countryCode", "CN", "registerUrl", REGISTER_URL, "token", token)), fields(device.requests.get(0)));
        int count = device.frames.size();
        assertTrue("several frames", count > 1);
        for (int i = 0; i < count; i++) {
            byte[] frame = device.frames.get(i);
            assertTrue("frame " + i + " within the MTU", frame.length <= 64 - 3);
            assertEquals(count, frame[0]);
            assertEquals(i, frame[1]);
        }
        assertEquals("one link", 1, Collections.frequency(device.events, "connect"));
        assertEquals(asList("connectSuccess", "success"), log);
    }

    @Test
    public void setWifiReportsTheDevicesErrorCodeAndMessage() {
        device.answers = request -> json("cmd", "set_wifi", "code", 3, "msg", "wrong password");
        connect();
        setWifi();
        idle();
        assertEquals(asList("connectSuccess", "error 3"), log);
        assertEquals("wrong password", errorMsg);
    }

    @Test
    public void theDeviceDroppingTheLinkFailsTheRequestWaitingForItsAnswer() {
        connect();
        setWifi();
        idle();
        device.dropLink();
        idle();
        assertEquals(asList("connectSuccess", "error 700006"), log);
        assertEquals(asList(BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED), states);
        assertFalse(ble.isConnectedOrConnecting());
    }

    @Test
    public void aRequestWithoutAnswerFailsAfter20SecondsAndFreesTheLink() {
        connect();
        ble.getDeviceInfo(calls);
        idleFor(Duration.ofMillis(19900));
        assertEquals(asList("connectSuccess"), log);
        idleFor(Duration.ofMillis(100));
        assertEquals(asList("connectSuccess", "error 700011"), log);

        device.answers = request -> INFO;
        ble.getDeviceInfo(calls);
        idle();
        assertEquals(asList("connectSuccess", "error 700011", "info P1:Feeder-01"), log);
    }

    @Test
    public void aSecondRequestWhileOneWaitsIsRefusedAndTheFirstStillGetsItsAnswer() {
        connect();
        ble.getDeviceInfo(calls);
        idle();
        setWifi();
        device.send(INFO);
        idle();
        assertEquals(asList("connectSuccess", "error 700004", "info P1:Feeder-01"), log);
    }

    private void connect() {
        ble.connect(calls);
        idle();
    }

    private void setWifi() {
        ble.startFastApConfigWithToken("Home", "pa55word", DorreLixWifiEncryptType.WPA2, "CN", REGISTER_URL, "token-1", calls);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return object;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A JSON object's fields, in key order, for comparing. */
    private static Map<String, String> fields(JSONObject object) {
        Map<String, String> fields = new TreeMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, String.valueOf(object.opt(key)));
        }
        return fields;
    }

    /** Writes every callback the app gets into the log. */
    private class Calls implements DorreLixBleConnectCallback, DorreLixBleSendDataCallback<DorreLixBleDeviceInfo>, IResultCallback {
        @Override
        public void connectSuccess() {
            log.add("connectSuccess");
        }

        @Override
        public void connectFailed(int errorCode, String errMsg) {
            log.add("connectFailed " + errorCode);
        }

        @Override
        public void onConnectionStateChange(int newState) {
            states.add(newState);
        }

        @Override
        public void onSuccess(DorreLixBleDeviceInfo info) {
            log.add("info " + info.pid + ":" + info.deviceName);
        }

        @Override
        public void onError(int errorCode) {
            log.add("error " + errorCode);
        }

        @Override
        public void onSuccess() {
            log.add("success");
        }

        @Override
        public void onError(int code, String msg) {
            log.add("error " + code);
            errorMsg = msg;
        }
    }

    /**
     * The device: takes messages in frames [count][index][part of the UTF-8 JSON] and answers
     * each request with what answers gives (nothing when null), framed to the link's MTU.
     */
    private static class Device extends GattPeer {
        final List<byte[]> frames = new ArrayList<>();
        final List<JSONObject> requests = new ArrayList<>();
        Function<JSONObject, JSONObject> answers = request -> null;
        private final ByteArrayOutputStream message = new ByteArrayOutputStream();

        Device() {
            super(ADDRESS, IEZIoTBleDevice.SERVICE_UUID, IEZIoTBleDevice.WRITE_UUID, IEZIoTBleDevice.NOTIFY_UUID);
        }

        @Override
        protected void onFrame(byte[] frame) {
            frames.add(frame);
            message.write(frame, 2, frame.length - 2);
            if ((frame[1] & 0xFF) < (frame[0] & 0xFF) - 1) {
                return;
            }
            try {
                JSONObject request = new JSONObject(new String(message.toByteArray(), UTF_8));
                message.reset();
                requests.add(request);
                JSONObject answer = answers.apply(request);
                if (answer != null) {
                    send(answer);
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        void send(JSONObject answer) {
            byte[] bytes = answer.toString().getBytes(UTF_8);
            int part = mtu - 3 - 2;
            int count = (bytes.length + part - 1) / part;
            for (int i = 0; i < count; i++) {
                int start = i * part;
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(count);
                frame.write(i);
                frame.write(bytes, start, Math.min(part, bytes.length - start));
                notifyApp(frame.toByteArray());
            }
        }
    }
}
