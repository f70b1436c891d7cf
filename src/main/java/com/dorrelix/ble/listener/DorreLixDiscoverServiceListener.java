package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;

/**
 * Result of a service discovery. onError is called when the discovery could not be started.
 */
public interface DorreLixDiscoverServiceListener {

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onError(int status);
}
