package com.dorrelix.ble.listener;

/**
 * Result of an MTU request.
 */
public interface DorreLixRequestMtuListener {

    void onMtuChanged(int mtu, int status);

    void onError(int errorCode);
}
