/*
 * Delivers a characteristic read either as the characteristic, status and value bytes, or as an
 * error code alone.
 */
package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Result of one characteristic read.
 */
public interface DorreLixReadCharacterListener {

    void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status, byte[] value);

    void onError(int errorCode);
}
