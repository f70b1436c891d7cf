package com.dorrelix.ble.callback;

/**
 * Answer to one request sent to the device.
 */
public interface DorreLixBleSendDataCallback<T> {

    void onSuccess(T data);

    void onError(int errorCode);
}
