package com.dorrelix.ble.callback;

/**
 * What DorreLixBleConnectRequest reports: the final result of a connect (with the number of
 * retries it took) and every state change it forwards.
 */
public interface DorreLixInternalBleConCallback {

    void connectSuccess(int retryCount);

    void connectFailed(int errorCode, String errMsg);

    void onConnectionStateChange(int newState);
}
