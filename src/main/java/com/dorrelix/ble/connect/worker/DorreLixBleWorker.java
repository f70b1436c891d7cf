/*
 * Implements an LE link over android.bluetooth GATT for the request classes. Each operation stores
 * its listener in a field of its kind, starts the Android call, and reports a synchronous refusal
 * to that listener at once. Results come back through the single mGattCallback, which hands every
 * event to post. post drops the event unless the BluetoothGatt it came from is still mGatt, so
 * close or a new connect silences the old link. mConnected follows the last state change, and
 * mWriteLocked covers one characteristic write from its start to its result.
 */
package com.dorrelix.ble.connect.worker;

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

import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.utils.LogUtil;

import java.util.List;
import java.util.UUID;

/**
 * A Bluetooth LE link over android.bluetooth GATT. GATT callbacks arrive on a binder thread and are
 * passed on from the main thread, with values copied first. Android runs one GATT operation at a
 * time; the upper layer waits for each result, and a write sent while another is in flight is
 * refused with ERROR_BUSY.
 */
@SuppressWarnings("deprecation")
public class DorreLixBleWorker extends IEZIoTBleWorker {

    private static final String TAG = "DorreLix_BLE_Worker";
    /**
     * Runnables posted here run in order on the main looper, so GATT results reach listeners in
     * the order the binder thread delivered them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null while there is no link. Its identity also tells post whether a callback belongs to the
     * current link.
     */
    private BluetoothGatt mGatt;
    /**
     * Set only by a state change with GATT_SUCCESS and STATE_CONNECTED, and cleared by close.
     */
    private boolean mConnected;
    /**
     * Set in write just before writeCharacteristic. It is cleared by that write's result, by a
     * refused start, by releaseWriteLock or by close.
     */
    private boolean mWriteLocked;
    /**
     * Each listener field holds the listener of the last call of its kind, so a result goes to
     * whoever asked last. close does not clear these fields.
     */
    private DorreLixRequestConnectListener mConnectListener;
    private DorreLixDiscoverServiceListener mDiscoverListener;
    private DorreLixRequestMtuListener mMtuListener;
    private DorreLixReadCharacterListener mReadListener;
    private DorreLixWriteCharacterListener mWriteListener;
    private DorreLixWriteDescriptorListener mDescriptorListener;

    public DorreLixBleWorker(BluetoothDevice device, Context context) {
        super(device, context);
    }

    /**
     * Opens the GATT link. State changes reach the listener for the life of the link.
     */
    @Override
    public boolean connect(DorreLixRequestConnectListener dorreLixRequestConnectListener) {
        // The listener is stored before the old link is closed, so the new gatt's state changes
        // have somewhere to go.
        mConnectListener = dorreLixRequestConnectListener;
        close();
        // autoConnect false makes a direct attempt, and TRANSPORT_LE keeps dual-mode devices on
        // LE. A non-null gatt only means the attempt started; the outcome arrives through
        // onConnectionStateChange.
        mGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mGatt == null) {
            dorreLixRequestConnectListener.onError(ERROR_OPERATION_FAILED);
            return false;
        }
        return true;
    }

    @Override
    public List<BluetoothGattService> getServiceList() {
        // The list is filled only after service discovery has finished.
        return mGatt == null ? null : mGatt.getServices();
    }

    @Override
    public void requestMtu(int mtu, DorreLixRequestMtuListener dorreLixMtuListener) {
        // The listener is stored before the call, so an MTU result is routed even if it arrives
        // quickly.
        mMtuListener = dorreLixMtuListener;
        if (mGatt == null) {
            dorreLixMtuListener.onError(ERROR_NOT_CONNECTED);
        } else if (!mGatt.requestMtu(mtu)) {
            dorreLixMtuListener.onError(ERROR_OPERATION_FAILED);
        }
    }

    @Override
    public void disconnectDevice(int code) {
        LogUtil.i(TAG, "disconnectDevice " + code);
        // code is only logged; the teardown is the same as close.
        close();
    }

    @Override
    public void discoverServices(DorreLixDiscoverServiceListener dorreLixDiscoverServiceListener) {
        mDiscoverListener = dorreLixDiscoverServiceListener;
        if (mGatt == null) {
            dorreLixDiscoverServiceListener.onError(ERROR_NOT_CONNECTED);
        } else if (!mGatt.discoverServices()) {
            dorreLixDiscoverServiceListener.onError(ERROR_OPERATION_FAILED);
        }
    }

    @Override
    public void writeDescriptor(UUID service, UUID character, UUID descriptor, byte[] data, DorreLixWriteDescriptorListener dorreLixWriteDescriptorListener) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(service, character);
        // findCharacteristic returns null when there is no gatt. The error code therefore checks
        // mGatt to tell not connected from not found.
        BluetoothGattDescriptor gattDescriptor = characteristic == null ? null : characteristic.getDescriptor(descriptor);
        if (gattDescriptor == null) {
            dorreLixWriteDescriptorListener.onError(mGatt == null ? ERROR_NOT_CONNECTED : ERROR_NOT_FOUND);
            return;
        }
        // The listener is replaced only once the descriptor exists, so an early error leaves the
        // listener of a write in flight in place.
        mDescriptorListener = dorreLixWriteDescriptorListener;
        // This is the older API pair, in which writeDescriptor sends the value stored on the
        // descriptor object.
        gattDescriptor.setValue(data);
        if (!mGatt.writeDescriptor(gattDescriptor)) {
            dorreLixWriteDescriptorListener.onError(ERROR_OPERATION_FAILED);
        }
    }

    @Override
    public boolean setCharacteristicNotification(UUID service, UUID character, boolean enable) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(service, character);
        // A non-null characteristic implies mGatt is non-null. This enables local delivery only;
        // the device still needs its CCCD written through writeDescriptor.
        return characteristic != null && mGatt.setCharacteristicNotification(characteristic, enable);
    }

    /**
     * Disconnects and releases the GATT link. No callback follows.
     */
    @Override
    public void close() {
        mConnected = false;
        // The lock is cleared so the next link's first write is not refused with ERROR_BUSY.
        mWriteLocked = false;
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            // Nulling mGatt makes post drop any callback of this gatt still queued on the main
            // thread.
            mGatt = null;
        }
    }

    @Override
    public boolean readCharacteristic(UUID service, UUID characteristic, DorreLixReadCharacterListener dorreLixReadCharacterListener) {
        BluetoothGattCharacteristic gattCharacteristic = findCharacteristic(service, characteristic);
        if (gattCharacteristic == null) {
            dorreLixReadCharacterListener.onError(mGatt == null ? ERROR_NOT_CONNECTED : ERROR_NOT_FOUND);
            return false;
        }
        // As with descriptors, the listener is replaced only after the lookup succeeds.
        mReadListener = dorreLixReadCharacterListener;
        if (!mGatt.readCharacteristic(gattCharacteristic)) {
            dorreLixReadCharacterListener.onError(ERROR_OPERATION_FAILED);
            return false;
        }
        return true;
    }

    @Override
    public void writeCharacteristic(UUID service, UUID character, byte[] value, DorreLixWriteCharacterListener dorreLixWriteCharacterListener) {
        write(service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, dorreLixWriteCharacterListener);
    }

    @Override
    public void writeCharacteristicWithNoRsp(UUID service, UUID character, byte[] value, DorreLixWriteCharacterListener dorreLixWriteCharacterListener) {
        write(service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, dorreLixWriteCharacterListener);
    }

    /**
     * The write lock is held from a write's start to its result (Android reports a result for
     * writes without response too).
     */
    private void write(UUID service, UUID character, byte[] value, int writeType, DorreLixWriteCharacterListener listener) {
        // The busy check comes first, so a busy link reports ERROR_BUSY even when the
        // characteristic is missing.
        if (mWriteLocked) {
            listener.onError(ERROR_BUSY);
            return;
        }
        BluetoothGattCharacteristic characteristic = findCharacteristic(service, character);
        if (characteristic == null) {
            listener.onError(mGatt == null ? ERROR_NOT_CONNECTED : ERROR_NOT_FOUND);
            return;
        }
        // Write type and value are set on the characteristic object, which the older
        // writeCharacteristic call sends.
        characteristic.setWriteType(writeType);
        characteristic.setValue(value);
        mWriteListener = listener;
        // Taking the lock before the call means a refused start must release it again, as done
        // below. Otherwise it stays held until onCharacteristicWrite is posted.
        mWriteLocked = true;
        if (!mGatt.writeCharacteristic(characteristic)) {
            mWriteLocked = false;
            listener.onError(ERROR_OPERATION_FAILED);
        }
    }

    @Override
    public void releaseWriteLock() {
        // The write listener stays, so a result that arrives late still reaches it.
        mWriteLocked = false;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID service, UUID character) {
        if (mGatt == null) {
            return null;
        }
        // getService returns the first service with this UUID.
        BluetoothGattService gattService = mGatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(character);
    }

    private void onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        // The value is the copy made on the binder thread, not the characteristic's current
        // contents.
        post(gatt, () -> {
            if (mReadListener != null) {
                mReadListener.onCharacteristicRead(characteristic, status, value);
            }
        });
    }

    private void onChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Notifications go to every change listener registered on the base class, not to a
        // per-call listener.
        post(gatt, () -> dispatchCharacteristicChanged(gatt, characteristic, value));
    }

    /**
     * Runs a GATT callback of gatt on the main thread, unless the link was closed or replaced before it got there.
     */
    private void post(BluetoothGatt gatt, Runnable callback) {
        mMainHandler.post(() -> {
            // Example: when connect runs twice, callbacks from the first gatt that are still
            // queued find mGatt pointing at the second gatt and are dropped.
            if (gatt != null && mGatt == gatt) {
                callback.run();
            }
        });
    }

    private static byte[] copy(byte[] value) {
        // A null value becomes an empty array, so listeners never see null. The clone keeps later
        // traffic on the binder thread from changing what was posted.
        return value == null ? new byte[0] : value.clone();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            post(gatt, () -> {
                // Example: GATT_SUCCESS with STATE_DISCONNECTED gives false, and so does an error
                // status with STATE_CONNECTED.
                mConnected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
                if (mConnectListener != null) {
                    mConnectListener.onConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            post(gatt, () -> {
                if (mDiscoverListener != null) {
                    mDiscoverListener.onServicesDiscovered(gatt, status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            post(gatt, () -> {
                // The MTU is stored only on success, so getMtu keeps the previous value, starting
                // at 23. The listener gets mtu and status either way.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setMtu(mtu);
                }
                if (mMtuListener != null) {
                    mMtuListener.onMtuChanged(mtu, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            post(gatt, () -> {
                if (mDescriptorListener != null) {
                    mDescriptorListener.onDescriptorWrite(gatt, descriptor, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            post(gatt, () -> {
                // The lock is released before the listener runs, so a listener that starts the
                // next write from here is not refused.
                mWriteLocked = false;
                if (mWriteListener != null) {
                    mWriteListener.onCharacteristicWrite(characteristic, status);
                }
            });
        }

        // Android 13 and later call the overloads that carry the value; earlier versions only
        // the ones that leave it in the characteristic. Each version calls one of each pair.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // This overload leaves the value in the characteristic, so it is copied here before
            // another read can overwrite it.
            onRead(gatt, characteristic, status, copy(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onRead(gatt, characteristic, status, copy(value));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onChanged(gatt, characteristic, copy(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onChanged(gatt, characteristic, copy(value));
        }
    };
}
