// Stand-in for Espressif's BluFi client library (blufi.espressif), written for this project from
// what BluFiManage needs: GATT link to the BluFi service, custom data sent and received.
package blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Espressif's BluFi client library (blufi.espressif), written for this project from
 * what BluFiManage needs: a GATT link to the BluFi service that sends and receives "custom data".
 * It makes plain frames only: no key negotiation, encryption, checksum or acks.
 *
 * BluFi frame: [type][frame control][sequence][data length][data]. type = subtype << 2 | frame
 * type, custom data being data frame (1) subtype 0x13. Frame control bit 4 means "more fragments
 * follow"; a fragment's data starts with the length still to come (this fragment's included),
 * 2 bytes little-endian. The sequence counts this side's frames from 0 on each link.
 * GATT callbacks are handled on the main thread.
 */
@SuppressWarnings("deprecation")
public class BlufiClient {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    /** Phone to device. */
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    /** Device to phone, by notification. */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int TYPE_CUSTOM_DATA = (0x13 << 2) | 0x1;
    private static final int FC_FRAGMENT = 0x10;
    private static final int FRAME_HEAD = 4;
    private static final int REQUEST_MTU = 247;

    private final Context context;
    private final BluetoothDevice device;
    private final BlufiCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private int mtu = 23;
    private int sequence;
    private byte[] posting;

    public BlufiClient(Context context, BluetoothDevice device, BlufiCallback callback) {
        this.context = context;
        this.device = device;
        this.callback = callback;
    }

    public void connect() {
        close();
        sequence = 0;
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            callback.onGattPrepared(BluetoothGatt.GATT_FAILURE);
        }
    }

    /**
     * Sends data as one custom-data message, in as many frames as the MTU needs, each written
     * after the previous one's result. One message at a time.
     */
    public void postCustomData(byte[] data) {
        if (writeCharacteristic == null || posting != null) {
            callback.onPostCustomDataResult(BluetoothGatt.GATT_FAILURE, data);
            return;
        }
        posting = data;
        writeQueue.addAll(toFrames(data));
        writeNext();
    }

    /**
     * Disconnects and releases the link. No callback follows.
     */
    public void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
        notifyCharacteristic = null;
        posting = null;
        writeQueue.clear();
        received.reset();
        mtu = 23;
    }

    private List<byte[]> toFrames(byte[] data) {
        int maxData = Math.min(255, mtu - 3 - FRAME_HEAD);
        List<byte[]> frames = new ArrayList<>();
        int offset = 0;
        do {
            int remaining = data.length - offset;
            if (remaining <= maxData) {
                frames.add(frame(0, data, offset, remaining, -1));
                offset = data.length;
            } else {
                int part = maxData - 2;
                frames.add(frame(FC_FRAGMENT, data, offset, part, remaining));
                offset += part;
            }
        } while (offset < data.length);
        return frames;
    }

    private byte[] frame(int frameControl, byte[] data, int offset, int length, int totalLength) {
        int lengthHead = totalLength >= 0 ? 2 : 0;
        byte[] frame = new byte[FRAME_HEAD + lengthHead + length];
        frame[0] = (byte) TYPE_CUSTOM_DATA;
        frame[1] = (byte) frameControl;
        frame[2] = (byte) sequence++;
        frame[3] = (byte) (lengthHead + length);
        if (lengthHead > 0) {
            frame[4] = (byte) totalLength;
            frame[5] = (byte) (totalLength >> 8);
        }
        System.arraycopy(data, offset, frame, FRAME_HEAD + lengthHead, length);
        return frame;
    }

    private void writeNext() {
        byte[] frame = writeQueue.poll();
        if (frame == null) {
            finishPost(BluetoothGatt.GATT_SUCCESS);
            return;
        }
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        writeCharacteristic.setValue(frame);
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            finishPost(BluetoothGatt.GATT_FAILURE);
        }
    }

    private void finishPost(int status) {
        byte[] data = posting;
        posting = null;
        writeQueue.clear();
        callback.onPostCustomDataResult(status, data);
    }

    /**
     * Collects fragments; a frame without the fragment bit ends the message. A checksum the device
     * may add lies past the data length and is not read.
     */
    private void onFrame(byte[] frame) {
        if (frame.length < FRAME_HEAD) {
            return;
        }
        int frameControl = frame[1] & 0xFF;
        int end = FRAME_HEAD + Math.min(frame[3] & 0xFF, frame.length - FRAME_HEAD);
        int start = (frameControl & FC_FRAGMENT) != 0 ? FRAME_HEAD + 2 : FRAME_HEAD;
        if (end > start) {
            received.write(frame, start, end - start);
        }
        if ((frameControl & FC_FRAGMENT) == 0) {
            byte[] message = received.toByteArray();
            received.reset();
            if ((frame[0] & 0xFF) == TYPE_CUSTOM_DATA) {
                callback.onReceiveCustomData(BluetoothGatt.GATT_SUCCESS, message);
            }
        }
    }

    private void onServicesDiscovered(int status) {
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(SERVICE_UUID) : null;
        if (service != null) {
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            notifyCharacteristic = service.getCharacteristic(NOTIFY_UUID);
        }
        if (writeCharacteristic == null || notifyCharacteristic == null) {
            callback.onGattPrepared(status != BluetoothGatt.GATT_SUCCESS ? status : BluetoothGatt.GATT_FAILURE);
            return;
        }
        if (!gatt.requestMtu(REQUEST_MTU)) {
            enableNotify();
        }
    }

    private void enableNotify() {
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CCCD_UUID);
        if (!gatt.setCharacteristicNotification(notifyCharacteristic, true) || descriptor == null) {
            callback.onGattPrepared(BluetoothGatt.GATT_FAILURE);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            callback.onGattPrepared(BluetoothGatt.GATT_FAILURE);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            mainHandler.post(() -> {
                if (gatt == null) {
                    return;
                }
                callback.onConnectionStateChange(status, newState);
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!gatt.discoverServices()) {
                        callback.onGattPrepared(BluetoothGatt.GATT_FAILURE);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            mainHandler.post(() -> {
                if (gatt != null) {
                    BlufiClient.this.onServicesDiscovered(status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            mainHandler.post(() -> {
                if (gatt == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                }
                enableNotify();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            mainHandler.post(() -> {
                if (gatt != null) {
                    callback.onGattPrepared(status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            mainHandler.post(() -> {
                if (gatt == null || posting == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeNext();
                } else {
                    finishPost(status);
                }
            });
        }

        // Android 13 and later call the overload with the value, earlier versions the other one.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            changed(g, characteristic, value == null ? new byte[0] : value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(g, characteristic, value.clone());
        }

        private void changed(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            mainHandler.post(() -> {
                if (gatt != null && NOTIFY_UUID.equals(characteristic.getUuid())) {
                    onFrame(value);
                }
            });
        }
    };
}
