package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Result of one characteristic write. The classic worker passes a null characteristic.
 */
public interface DorreLixWriteCharacterListener {

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    void onError(int errorCode);
}
