package com.dorrelix.ble.callback;

/**
 * Outcome of IEZIoTBleDevice.connect. connectSuccess means the link is ready to exchange
 * messages; onConnectionStateChange passes on the link's BluetoothProfile states.
 */
public interface DorreLixBleConnectCallback {

    void connectSuccess();

    void connectFailed(int errorCode, String errMsg);

    void onConnectionStateChange(int newState);
}
