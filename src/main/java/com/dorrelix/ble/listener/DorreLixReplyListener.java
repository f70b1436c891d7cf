package com.dorrelix.ble.listener;

/**
 * Handed to DorreLixBleWorkerWrapper when it is built. No member of it is called in this code, so
 * it declares none.
 */
public interface DorreLixReplyListener {
}
