package com.dorrelix.ble.http.core.callback;

/**
 * Success or failure of an operation that returns no data.
 */
public interface IResultCallback {

    void onSuccess();

    void onError(int code, String msg);
}
