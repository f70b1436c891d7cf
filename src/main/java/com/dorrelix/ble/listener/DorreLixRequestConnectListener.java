package com.dorrelix.ble.listener;

import android.bluetooth.BluetoothGatt;

/**
 * Connection state changes of a GATT link, for the whole life of the link. onError is called when
 * the connection could not be started.
 */
public interface DorreLixRequestConnectListener {

    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onError(int status);
}
