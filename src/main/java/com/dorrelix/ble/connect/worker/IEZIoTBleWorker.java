package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleResp;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One link to a device. The request classes drive it; results come back to the listener passed
 * with each call, on the main thread. The base keeps what every link shares (notification
 * listeners, the values the upper layer stores, the frame parser) and reports
 * ERROR_NOT_SUPPORTED for the GATT-only calls a subclass does not provide.
 */
public abstract class IEZIoTBleWorker {

    /** The link is not up. */
    public static final int ERROR_NOT_CONNECTED = 700001;
    /** The service, characteristic or descriptor is not on the device. */
    public static final int ERROR_NOT_FOUND = 700002;
    /** Android refused to start the operation. */
    public static final int ERROR_OPERATION_FAILED = 700003;
    /** A write is still in flight (see releaseWriteLock), or a request still waits for its answer. */
    public static final int ERROR_BUSY = 700004;
    /** This kind of link has no such operation. */
    public static final int ERROR_NOT_SUPPORTED = 700005;

    /** Default ATT MTU of a new LE link. */
    public static final int DEFAULT_MTU = 23;

    protected final BluetoothDevice mDevice;
    protected final Context mContext;
    private final List<DorreLixCharacteristicChangedListener> mChangedListeners = new CopyOnWriteArrayList<>();
    private String mAuthSession;
    private int mSoftVersion = -1;
    private int mAuthMode = -1;
    private int mDeviceCaps = -1;
    private int mMtu = DEFAULT_MTU;

    public IEZIoTBleWorker(BluetoothDevice device, Context context) {
        mDevice = device;
        mContext = context;
    }

    public boolean connect(DorreLixRequestConnectListener dorreLixRequestConnectListener) {
        dorreLixRequestConnectListener.onError(ERROR_NOT_SUPPORTED);
        return false;
    }

    public void connectClassicBle(BluetoothDevice device, UUID uuid, DorreLixInternalBleConCallback dorreLixInternalBleConCallback) {
        dorreLixInternalBleConCallback.connectFailed(ERROR_NOT_SUPPORTED, "");
    }

    public List<BluetoothGattService> getServiceList() {
        return null;
    }

    public void requestMtu(int mtu, DorreLixRequestMtuListener dorreLixMtuListener) {
        dorreLixMtuListener.onError(ERROR_NOT_SUPPORTED);
    }

    /**
     * Ends the link; code is the reason, for the log.
     */
    public void disconnectDevice(int code) {
        close();
    }

    public void discoverServices(DorreLixDiscoverServiceListener dorreLixDiscoverServiceListener) {
        dorreLixDiscoverServiceListener.onError(ERROR_NOT_SUPPORTED);
    }

    public void writeDescriptor(UUID service, UUID character, UUID descriptor, byte[] data, DorreLixWriteDescriptorListener dorreLixWriteDescriptorListener) {
        dorreLixWriteDescriptorListener.onError(ERROR_NOT_SUPPORTED);
    }

    public boolean setCharacteristicNotification(UUID service, UUID character, boolean enable) {
        return false;
    }

    public abstract void close();

    public abstract boolean readCharacteristic(UUID service, UUID characteristic, DorreLixReadCharacterListener dorreLixReadCharacterListener);

    public abstract void writeCharacteristic(UUID service, UUID character, byte[] value, DorreLixWriteCharacterListener dorreLixWriteCharacterListener);

    public abstract void writeCharacteristicWithNoRsp(UUID service, UUID character, byte[] value, DorreLixWriteCharacterListener dorreLixWriteCharacterListener);

    public abstract boolean isConnected();

    /**
     * Frees the write lock of a write whose result never came. Links without one ignore it.
     */
    public void releaseWriteLock() {
    }

    /**
     * Parses one frame received from the device: [frame count][frame index][data], count 1..255
     * and index below count (the framing IEZIoTBleDevice describes). Throws on anything else.
     */
    public DorreLixBleResp parseResponseData(byte[] bytes) throws Exception {
        if (bytes == null || bytes.length < 2) {
            throw new IllegalArgumentException("frame shorter than its header");
        }
        int count = bytes[0] & 0xFF;
        int index = bytes[1] & 0xFF;
        if (count == 0 || index >= count) {
            throw new IllegalArgumentException("bad frame header " + index + "/" + count);
        }
        return new DorreLixBleResp(count, index, Arrays.copyOfRange(bytes, 2, bytes.length));
    }

    public void registerCharacterChangeListener(DorreLixCharacteristicChangedListener dorreLixCharacteristicChangedListener) {
        if (dorreLixCharacteristicChangedListener != null && !mChangedListeners.contains(dorreLixCharacteristicChangedListener)) {
            mChangedListeners.add(dorreLixCharacteristicChangedListener);
        }
    }

    public void removeCharacterChangeListener(DorreLixCharacteristicChangedListener dorreLixCharacteristicChangedListener) {
        mChangedListeners.remove(dorreLixCharacteristicChangedListener);
    }

    /**
     * Hands received data to every registered listener.
     */
    protected void dispatchCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        for (DorreLixCharacteristicChangedListener listener : mChangedListeners) {
            listener.onCharacteristicChanged(gatt, characteristic, value);
        }
    }

    /**
     * Keeps the session the upper layer got when authenticating the link.
     */
    public void setAuthSession(String session) {
        mAuthSession = session;
    }

    public String getAuthSession() {
        return mAuthSession;
    }

    public int getSoftVersion() {
        return mSoftVersion;
    }

    public void setSoftVersion(int softVersion) {
        mSoftVersion = softVersion;
    }

    public int getAuthMode() {
        return mAuthMode;
    }

    public void setAuthMode(int authMode) {
        mAuthMode = authMode;
    }

    public int getDeviceCaps() {
        return mDeviceCaps;
    }

    public void setDeviceCaps(int caps) {
        mDeviceCaps = caps;
    }

    public int getMtu() {
        return mMtu;
    }

    protected void setMtu(int mtu) {
        mMtu = mtu;
    }
}
