/*
 * Base for the request types: it holds the worker and a main-looper Handler and offers one
 * restartable timeout. startTimeOut cancels any pending timer, then posts the runnable after 20
 * seconds by default or after the given milliseconds. When it fires, onTimeOut runs, which by
 * default only calls release to cancel the timer. Subclasses override onTimeOut and release to add
 * reporting and cleanup.
 */
package com.dorrelix.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener;
import com.dorrelix.ble.model.DorreLixBleResp;

public abstract class DorreLixBleRequest implements DorreLixCharacteristicChangedListener {

    private static final String TAG = "DorreLix_BLE_BleRequest";
    public IEZIoTBleWorker iezIoTBleWorker;
    protected Handler mMainHandler;

    public DorreLixBleRequest(IEZIoTBleWorker iezIoTBleWorker) {
        this.iezIoTBleWorker = iezIoTBleWorker;
        // Bound to the main looper, so timeout runnables run on the main thread whichever thread
        // arms them.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void startTimeOut() {
        mMainHandler.removeCallbacks(mTimeDelayRunnable);
        mMainHandler.postDelayed(mTimeDelayRunnable, 20 * 1000);
    }

    public void startTimeOut(Long time) {
        mMainHandler.removeCallbacks(mTimeDelayRunnable);
        mMainHandler.postDelayed(mTimeDelayRunnable, time);
    }

    /**
     * One shared runnable, so removeCallbacks in startTimeOut and release cancels exactly this
     * request's timer.
     */
    protected Runnable mTimeDelayRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    public void onTimeOut() {
        release();
    }

    public void release() {
        mMainHandler.removeCallbacks(mTimeDelayRunnable);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {

    }

    /**
     * Returns false by default; subclasses can override.
     */
    public boolean onCharacterChangeIntercept(DorreLixBleResp dorreLixBleResp) {
        return false;
    }

    public void onCharacterChangeEzviz(DorreLixBleResp dorreLixBleResp) {

    }
}
