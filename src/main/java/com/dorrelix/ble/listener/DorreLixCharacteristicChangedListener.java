package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives the notifications a worker gets. The classic worker has no GATT objects and passes
 * null for gatt and characteristic.
 */
public interface DorreLixCharacteristicChangedListener {

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);
}
