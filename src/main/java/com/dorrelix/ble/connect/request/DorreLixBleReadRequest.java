/*
 * Reads one characteristic through the worker with a 5-second timeout and relays the result or
 * error to the caller's listener. Each result path cancels the timer before forwarding; on timeout
 * the listener gets onError(700011) instead.
 */
package com.dorrelix.ble.connect.request;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;

import java.util.UUID;

public class DorreLixBleReadRequest extends DorreLixBleRequest implements DorreLixReadCharacterListener {

    private DorreLixReadCharacterListener dorreLixReadCharacterListener;

    public DorreLixBleReadRequest(IEZIoTBleWorker iDorreLixBleWorker) {
        super(iDorreLixBleWorker);
    }

    public boolean readCharacteristic(UUID serviceUUID, UUID characterUUID, DorreLixReadCharacterListener dorreLixReadCharacterListener) {
        // Armed before the worker is called, so a read that never calls back still ends in
        // onError.
        startTimeOut(5 * 1000L);
        this.dorreLixReadCharacterListener = dorreLixReadCharacterListener;
        return iezIoTBleWorker.readCharacteristic(serviceUUID, characterUUID, this);
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        release();
        dorreLixReadCharacterListener.onCharacteristicRead(characteristic, status, value);
    }

    @Override
    public void onError(int errorCode) {
        release();
        dorreLixReadCharacterListener.onError(errorCode);
    }

    @Override
    public void release() {
        // Only the timer is cancelled; the listener reference is kept.
        mMainHandler.removeCallbacks(mTimeDelayRunnable);
    }

    @Override
    public void onTimeOut() {
        // The base onTimeOut calls release() before the error is reported.
        super.onTimeOut();
        dorreLixReadCharacterListener.onError(700011);
    }
}
