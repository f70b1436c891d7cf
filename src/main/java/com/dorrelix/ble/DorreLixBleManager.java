package com.dorrelix.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.dorrelix.ble.callback.DorreLixBleScanCallback;
import com.dorrelix.ble.callback.DorreLixInternalBleScanCallback;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.dorrelix.ble.utils.BleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the library, used as DorreLixBleManager.INSTANCE (the shape of a Kotlin object):
 * hands out devices by address and runs the LE scan.
 */
public final class DorreLixBleManager {

    public static final DorreLixBleManager INSTANCE = new DorreLixBleManager();

    private final Map<String, IEZIoTBleDevice> devices = new HashMap<>();
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    private DorreLixBleManager() {
    }

    /**
     * Returns the device at this address. A device that is linked or linking is shared, so a later
     * screen sends over the link an earlier one opened; otherwise a new device is made. The
     * serial only names the device in the log.
     */
    public synchronized IEZIoTBleDevice getBleDevice(Context context, String deviceSerial, String address) {
        IEZIoTBleDevice device = devices.get(address);
        if (device == null || !device.isConnectedOrConnecting()) {
            device = new IEZIoTBleDevice(context.getApplicationContext(), deviceSerial, address);
            devices.put(address, device);
        }
        return device;
    }

    /**
     * Starts a low-latency LE scan, replacing a running one. Each result reaches the callback as a
     * DorreLixPeripheral parsed by DorreLixInternalBleScanCallback. Returns false when Bluetooth
     * is missing or off.
     */
    public synchronized boolean startScan(Context context, DorreLixBleScanCallback callback) {
        stopScan();
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            return false;
        }
        scanner = leScanner;
        scanCallback = new DorreLixInternalBleScanCallback(callback);
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        return true;
    }

    public synchronized void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanner = null;
        scanCallback = null;
    }
}
