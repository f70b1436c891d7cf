package com.dorrelix.ble.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrelix.ble.callback.DorreLixBleConnectCallback;
import com.dorrelix.ble.callback.DorreLixBleSendDataCallback;
import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.connect.request.DorreLixBleConnectRequest;
import com.dorrelix.ble.connect.request.DorreLixBleRequestMtu;
import com.dorrelix.ble.connect.request.DorreLixBleWriteDescriptorRequest;
import com.dorrelix.ble.connect.request.DorreLixWriteRequestWithUUID;
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.connect.wrapper.DorreLixBleWorkerWrapper;
import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener;
import com.dorrelix.ble.listener.DorreLixReplyListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleDeviceInfo;
import com.dorrelix.ble.model.DorreLixBleResp;
import com.dorrelix.ble.model.DorreLixWifiEncryptType;
import com.dorrelix.ble.utils.BleUtils;
import com.dorrelix.ble.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One device, by Bluetooth address, as DorreLixBleManager hands it out. It links through
 * DorreLixBleWorkerWrapper and the request classes and exchanges JSON messages with the device.
 * Callbacks come on the main thread.
 *
 * Wire protocol (this library's own; the device firmware follows it):
 * - GATT service SERVICE_UUID. The app writes (with response) to WRITE_UUID; the device answers
 *   with notifications on NOTIFY_UUID, switched on through its CCCD (0x2902) while linking.
 * - While linking the app asks for an MTU of 247; if refused, the default 23 stays.
 * - A message is UTF-8 JSON, cut into frames of at most MTU - 3 bytes:
 *   [frame count, 1..255][frame index, 0..count-1][next part of the message].
 *   Both directions use this framing (parsed by IEZIoTBleWorker.parseResponseData).
 * - Requests: {"cmd":"get_device_info"} and {"cmd":"set_wifi","ssid":..,"password":..,
 *   "encryptType":int (DorreLixWifiEncryptType),"countryCode":..,"registerUrl":..,"token":..}.
 * - The device answers each with one message with the same "cmd" and a "code" (0 = done, else
 *   the error code), optionally "msg"; the get_device_info answer adds "pid" and "deviceName".
 * - One request at a time. An answer that has not come within 20 s fails the request with 700011.
 */
public class IEZIoTBleDevice {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String CMD_GET_DEVICE_INFO = "get_device_info";
    public static final String CMD_SET_WIFI = "set_wifi";
    /** The link dropped while it was set up or while a request waited for its answer. */
    public static final int ERROR_DISCONNECTED = 700006;
    /** A message too long for the framing, or an answer that is not JSON with a code. */
    public static final int ERROR_DATA = 700007;
    /** No answer in time (same code as the request classes' timeouts). */
    public static final int ERROR_TIME_OUT = 700011;

    private static final String TAG = "DorreLix_BLE_Device";
    private static final int REQUEST_MTU = 247;
    private static final long ANSWER_TIME_OUT = 20 * 1000L;
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_READY = 2;

    private final Context context;
    private final String deviceSerial;
    private final String address;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DorreLixReplyListener replyListener = new DorreLixReplyListener() {
    };
    /** Callbacks waiting for the link being made. */
    private final List<DorreLixBleConnectCallback> linkWaiters = new ArrayList<>();
    private final ByteArrayOutputStream answerBuffer = new ByteArrayOutputStream();
    private IEZIoTBleWorker worker;
    private DorreLixBleConnectRequest connectRequest;
    private DorreLixBleConnectCallback connectCallback;
    private int state = STATE_IDLE;
    private String pendingCmd;
    private Answer pendingAnswer;

    /** How a request's answer is handed back. */
    private interface Answer {
        void onSuccess(JSONObject answer);

        void onError(int code, String msg);
    }

    public IEZIoTBleDevice(Context context, String deviceSerial, String address) {
        this.context = context;
        this.deviceSerial = deviceSerial;
        this.address = address;
    }

    /**
     * True from the start of a link until it ends or is disconnected.
     */
    public boolean isConnectedOrConnecting() {
        return state != STATE_IDLE;
    }

    /**
     * Links to the device: connect (with the connect request's retries and 20 s timeout), MTU,
     * notifications. The callback then also gets the link's later state changes. On a device
     * already linked it reports success at once.
     */
    public void connect(DorreLixBleConnectCallback callback) {
        connectCallback = callback;
        whenLinked(callback);
    }

    /**
     * Asks the device for its pid and name.
     */
    public void getDeviceInfo(final DorreLixBleSendDataCallback<DorreLixBleDeviceInfo> callback) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("cmd", CMD_GET_DEVICE_INFO);
        send(message, new Answer() {
            @Override
            public void onSuccess(JSONObject answer) {
                DorreLixBleDeviceInfo info = new DorreLixBleDeviceInfo();
                info.pid = answer.optString("pid");
                info.deviceName = answer.optString("deviceName");
                callback.onSuccess(info);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code);
            }
        });
    }

    /**
     * Sends the Wi-Fi network and the cloud registration (server and token) to the device.
     * Success means the device took them; it then joins the network and registers by itself.
     */
    public void startFastApConfigWithToken(String ssid, String password, DorreLixWifiEncryptType encryptType, String countryCode,
                                           String registerUrl, String token, final IResultCallback callback) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("cmd", CMD_SET_WIFI);
        message.put("ssid", ssid);
        message.put("password", password);
        message.put("encryptType", encryptType.getValue());
        message.put("countryCode", countryCode);
        message.put("registerUrl", registerUrl);
        message.put("token", token);
        send(message, new Answer() {
            @Override
            public void onSuccess(JSONObject answer) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Ends the link. Nothing waiting on it is called back.
     */
    public void disconnect() {
        LogUtil.i(TAG, "disconnect " + deviceSerial + " " + address);
        state = STATE_IDLE;
        connectRequest = null;
        connectCallback = null;
        linkWaiters.clear();
        clearPending();
        if (worker != null) {
            worker.removeCharacterChangeListener(notifyListener);
            worker.disconnectDevice(0);
        }
    }

    private void whenLinked(DorreLixBleConnectCallback waiter) {
        if (state == STATE_READY) {
            waiter.connectSuccess();
            return;
        }
        linkWaiters.add(waiter);
        if (state == STATE_IDLE) {
            startLink();
        }
    }

    /**
     * Each link gets a worker of its own, so a request left over from an earlier link can only
     * act on that link's worker.
     */
    private void startLink() {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            linkDone(false, IEZIoTBleWorker.ERROR_NOT_SUPPORTED, "no Bluetooth or bad address");
            return;
        }
        state = STATE_CONNECTING;
        worker = new DorreLixBleWorkerWrapper(adapter.getRemoteDevice(address), context, replyListener);
        final DorreLixBleConnectRequest request = new DorreLixBleConnectRequest(worker);
        connectRequest = request;
        request.setConnectCallback(new DorreLixInternalBleConCallback() {
            @Override
            public void connectSuccess(int retryCount) {
                if (request == connectRequest && state == STATE_CONNECTING) {
                    requestMtu();
                }
            }

            @Override
            public void connectFailed(int errorCode, String errMsg) {
                if (request == connectRequest && state == STATE_CONNECTING) {
                    linkDone(false, errorCode, errMsg);
                }
            }

            @Override
            public void onConnectionStateChange(int newState) {
                if (request != connectRequest) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_DISCONNECTED && state == STATE_READY) {
                    state = STATE_IDLE;
                    failPending(ERROR_DISCONNECTED, "disconnected");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && state == STATE_CONNECTING) {
                    // Dropped while the link was set up (MTU, notifications): nothing else would end it.
                    linkDone(false, ERROR_DISCONNECTED, "disconnected");
                }
                if (connectCallback != null) {
                    connectCallback.onConnectionStateChange(newState);
                }
            }
        });
        request.connect();
    }

    /**
     * Either result goes on to notifications: a refused MTU keeps the default one.
     */
    private void requestMtu() {
        final DorreLixBleConnectRequest request = connectRequest;
        new DorreLixBleRequestMtu(worker).requestMtu(REQUEST_MTU, new DorreLixRequestMtuListener() {
            @Override
            public void onMtuChanged(int mtu, int status) {
                if (request == connectRequest) {
                    enableNotify();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (request == connectRequest) {
                    enableNotify();
                }
            }
        });
    }

    private void enableNotify() {
        if (state != STATE_CONNECTING) {
            return;
        }
        if (!worker.setCharacteristicNotification(SERVICE_UUID, NOTIFY_UUID, true)) {
            worker.disconnectDevice(IEZIoTBleWorker.ERROR_NOT_FOUND);
            linkDone(false, IEZIoTBleWorker.ERROR_NOT_FOUND, "notify characteristic not found");
            return;
        }
        new DorreLixBleWriteDescriptorRequest(worker).writeDescriptor(SERVICE_UUID, NOTIFY_UUID, CCCD_UUID,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, new DorreLixWriteDescriptorListener() {
                    @Override
                    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                        if (state == STATE_CONNECTING) {
                            worker.registerCharacterChangeListener(notifyListener);
                            linkDone(true, 0, "");
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (state == STATE_CONNECTING) {
                            worker.disconnectDevice(errorCode);
                            linkDone(false, errorCode, "");
                        }
                    }
                });
    }

    private void linkDone(boolean linked, int errorCode, String errMsg) {
        state = linked ? STATE_READY : STATE_IDLE;
        List<DorreLixBleConnectCallback> waiters = new ArrayList<>(linkWaiters);
        linkWaiters.clear();
        for (DorreLixBleConnectCallback waiter : waiters) {
            if (linked) {
                waiter.connectSuccess();
            } else {
                waiter.connectFailed(errorCode, errMsg);
            }
        }
    }

    /**
     * Sends one request, linking first when the device is not linked yet (a screen may get this
     * device without connecting it), and waits for its answer.
     */
    private void send(final Map<String, Object> message, final Answer answer) {
        if (state != STATE_READY) {
            whenLinked(new DorreLixBleConnectCallback() {
                @Override
                public void connectSuccess() {
                    send(message, answer);
                }

                @Override
                public void connectFailed(int errorCode, String errMsg) {
                    answer.onError(errorCode, errMsg);
                }

                @Override
                public void onConnectionStateChange(int newState) {
                }
            });
            return;
        }
        if (pendingAnswer != null) {
            answer.onError(IEZIoTBleWorker.ERROR_BUSY, "another request waits for its answer");
            return;
        }
        final List<byte[]> frames = toFrames(new JSONObject(message).toString().getBytes(StandardCharsets.UTF_8));
        if (frames == null) {
            answer.onError(ERROR_DATA, "message too long");
            return;
        }
        pendingCmd = (String) message.get("cmd");
        pendingAnswer = answer;
        answerBuffer.reset();
        mainHandler.postDelayed(answerTimeOut, ANSWER_TIME_OUT);
        LogUtil.i(TAG, "send " + pendingCmd + " in " + frames.size() + " frame(s)");
        // The first frame sets service, characteristic and callback; each success sends the next.
        final DorreLixWriteRequestWithUUID request = new DorreLixWriteRequestWithUUID(worker);
        request.writeCharacteristic(SERVICE_UUID, WRITE_UUID, frames.get(0), new IResultCallback() {
            private int next = 1;

            @Override
            public void onSuccess() {
                if (next < frames.size()) {
                    request.writeCharacteristic(frames.get(next++));
                }
            }

            @Override
            public void onError(int code, String msg) {
                failPending(code, msg);
            }
        });
    }

    /**
     * Cuts a message into frames that fit the link's MTU, or null when it needs more than 255.
     */
    private List<byte[]> toFrames(byte[] message) {
        int partSize = Math.max(worker.getMtu(), IEZIoTBleWorker.DEFAULT_MTU) - 3 - 2;
        int count = (message.length + partSize - 1) / partSize;
        if (count > 255) {
            return null;
        }
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int start = i * partSize;
            int length = Math.min(partSize, message.length - start);
            byte[] frame = new byte[2 + length];
            frame[0] = (byte) count;
            frame[1] = (byte) i;
            System.arraycopy(message, start, frame, 2, length);
            frames.add(frame);
        }
        return frames;
    }

    private final DorreLixCharacteristicChangedListener notifyListener = new DorreLixCharacteristicChangedListener() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (characteristic == null || NOTIFY_UUID.equals(characteristic.getUuid())) {
                onFrame(value);
            }
        }
    };

    /**
     * Collects frames; the last one completes the message. A first frame starts over.
     */
    private void onFrame(byte[] value) {
        DorreLixBleResp frame;
        try {
            frame = worker.parseResponseData(value);
        } catch (Exception e) {
            LogUtil.d(TAG, "dropped frame: " + e.getMessage());
            answerBuffer.reset();
            return;
        }
        if (frame.getFrameIndex() == 0) {
            answerBuffer.reset();
        }
        answerBuffer.write(frame.getData(), 0, frame.getData().length);
        if (frame.getFrameIndex() == frame.getFrameCount() - 1) {
            String text = new String(answerBuffer.toByteArray(), StandardCharsets.UTF_8);
            answerBuffer.reset();
            onMessage(text);
        }
    }

    private void onMessage(String text) {
        if (pendingAnswer == null) {
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            failPending(ERROR_DATA, text);
            return;
        }
        // A message for another request is not this request's answer.
        if (!message.optString("cmd").equals(pendingCmd)) {
            return;
        }
        Answer answer = pendingAnswer;
        clearPending();
        int code = message.has("code") ? message.optInt("code", ERROR_DATA) : ERROR_DATA;
        LogUtil.i(TAG, "answer " + message.optString("cmd") + " code " + code);
        if (code == 0) {
            answer.onSuccess(message);
        } else {
            answer.onError(code, message.optString("msg"));
        }
    }

    private final Runnable answerTimeOut = new Runnable() {
        @Override
        public void run() {
            failPending(ERROR_TIME_OUT, "no answer");
        }
    };

    private void failPending(int code, String msg) {
        Answer answer = pendingAnswer;
        if (answer == null) {
            return;
        }
        clearPending();
        answer.onError(code, msg);
    }

    private void clearPending() {
        pendingAnswer = null;
        pendingCmd = null;
        answerBuffer.reset();
        mainHandler.removeCallbacks(answerTimeOut);
    }
}
