package com.dorrelix.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Test helper: the device end of a Bluetooth LE link. Robolectric's GATT shadow plays the phone's
 * side (discovery, MTU, writes, each answered at once with success); this peer stands behind every
 * connectGatt to its address: it reports the connection, offers one service with a write and a
 * notify characteristic (with its CCCD), agrees an MTU of at most maxMtu, takes each frame the app
 * writes and notifies frames back once the app has switched notifications on. Subclasses speak
 * the protocol. Everything the app gets passes through its own GATT callback.
 */
public abstract class GattPeer {

    /** connectStatus of a device out of reach: a connect gets no answer at all. */
    public static final int OUT_OF_REACH = -1;
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** The GATT status the device answers a connect with; not 0: the connect fails with it. */
    public int connectStatus = BluetoothGatt.GATT_SUCCESS;
    /** The GATT status the device answers a service discovery with. */
    public int discoverStatus = BluetoothGatt.GATT_SUCCESS;
    /** The largest MTU the device takes. */
    public int maxMtu = 247;
    /** The device drops the link when asked for an MTU, while the app sets the link up. */
    public boolean dropsOnMtu;
    /** The MTU of the current link. */
    protected int mtu;
    /** What the device saw, in order: "connect", "services", "mtu N" (asked), "notify on". */
    public final List<String> events = new ArrayList<>();

    private final UUID serviceUuid;
    private final UUID writeUuid;
    private final UUID notifyUuid;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean notifying;

    protected GattPeer(String address, UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        device = manager.getAdapter().getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** A frame the app wrote to the write characteristic. */
    protected abstract void onFrame(byte[] frame);

    /** Sends a frame to the app by notification; lost unless the app switched them on. */
    protected void notifyApp(byte[] frame) {
        if (notifying) {
            app.onCharacteristicChanged(gatt, notifyCharacteristic, frame);
        }
    }

    /** The device ends the link (GATT status 19: terminated by the remote side). */
    public void dropLink() {
        notifying = false;
        app.onConnectionStateChange(gatt, 19, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void onConnect(BluetoothGatt newGatt) {
        events.add("connect");
        gatt = newGatt;
        notifying = false;
        mtu = 23;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifyCharacteristic = new BluetoothGattCharacteristic(notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        shadow.setGattCallback(new DeviceSide());
        if (connectStatus == BluetoothGatt.GATT_SUCCESS) {
            app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        } else if (connectStatus != OUT_OF_REACH) {
            app.onConnectionStateChange(newGatt, connectStatus, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** Sits between the GATT shadow and the app's callback. */
    private class DeviceSide extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            events.add("services");
            app.onServicesDiscovered(g, discoverStatus);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status) {
            events.add("mtu " + requested);
            if (dropsOnMtu) {
                dropLink();
                return;
            }
            mtu = Math.min(requested, maxMtu);
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
            events.add(notifying ? "notify on" : "notify off");
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            onFrame(frame);
        }
    }
}
