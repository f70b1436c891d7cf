/*
 * Delivers a descriptor write either with the GATT, descriptor and status, or as an error code
 * alone.
 */
package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Result of one descriptor write.
 */
public interface DorreLixWriteDescriptorListener {

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onError(int errorCode);
}
