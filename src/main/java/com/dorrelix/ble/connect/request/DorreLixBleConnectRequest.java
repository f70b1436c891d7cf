/*
 * Drives one connection attempt through the worker. connect() arms a 20-second timeout and asks
 * the worker to connect; a connected state triggers service discovery, and a successful discovery
 * reports success. Connection-state errors and discovery errors share one retry counter, so the
 * third failure in total ends the attempt with connectFailed. The timeout, the retries and the
 * state handlers all check mConnectIsCallback, so at most one outcome goes up from those paths.
 */
package com.dorrelix.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.utils.LogUtil;

public class DorreLixBleConnectRequest extends DorreLixBleRequest implements DorreLixRequestConnectListener, DorreLixDiscoverServiceListener {

    protected static final String TAG = "DorreLix_BLE_ConnectRequest";
    protected DorreLixInternalBleConCallback dorreLixInternalBleConCallback;
    /**
     * Set to true just before an outcome is reported; nothing here resets it.
     */
    protected boolean mConnectIsCallback = false;
    private final Long CONNECT_TIME_OUT_TIME = 20000L;
    /**
     * Counts failed connects and discoveries and is passed to connectSuccess. The first failure
     * makes it 1 and retries, the second makes it 2 and retries, the third makes it 3 and fails.
     */
    protected int mConnectRetryCount = 0;

    public DorreLixBleConnectRequest(IEZIoTBleWorker iezIoTBleWorker) {
        super(iezIoTBleWorker);
    }

    public void connect() {
        // Removing first keeps a single pending timeout, so each call, including a retry, restarts
        // the 20-second window.
        mMainHandler.removeCallbacks(mConnectDelayRunnable);
        mMainHandler.postDelayed(mConnectDelayRunnable, CONNECT_TIME_OUT_TIME);
        iezIoTBleWorker.connect(this);
    }

    public void setConnectCallback(DorreLixInternalBleConCallback dorreLixInternalBleConCallback) {
        this.dorreLixInternalBleConCallback = dorreLixInternalBleConCallback;
    }

    protected final Runnable mConnectDelayRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "connectTimeoutRunnable  " );
            // Acts only if no outcome was reported yet; the flag is set before connectFailed so
            // later callbacks stay silent.
            if (dorreLixInternalBleConCallback != null && !mConnectIsCallback) {
                iezIoTBleWorker.disconnectDevice(257);
                mConnectIsCallback = true;
                dorreLixInternalBleConCallback.connectFailed(700011, "");
            }
        }
    };

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        boolean noifiy = false;
        if (status == 0) {
            switch (newState) {
                case BluetoothGatt.STATE_CONNECTING:
                    break;
                case BluetoothGatt.STATE_DISCONNECTED:
                    iezIoTBleWorker.disconnectDevice(0);
                    break;
                case BluetoothGatt.STATE_DISCONNECTING:
                    break;
                case BluetoothGatt.STATE_CONNECTED:
                    // Success is not reported here; it waits for onServicesDiscovered.
                    iezIoTBleWorker.discoverServices(this);
                    break;
                default:
                    iezIoTBleWorker.disconnectDevice(0);
                    //未知状态，如果是在连接过程中，告诉上层连接失败
                    if (dorreLixInternalBleConCallback != null && !mConnectIsCallback) {
                        mConnectIsCallback = true;
                        mMainHandler.removeCallbacks(mConnectDelayRunnable);
                        dorreLixInternalBleConCallback.connectFailed(status, "");
                    }
            }
            // Every status-0 callback is passed up as a state change.
            noifiy = true;
        } else {
            iezIoTBleWorker.disconnectDevice(status);
            //连接错误，小于3次继续连接，否则回调连接失败
            if (dorreLixInternalBleConCallback != null && !mConnectIsCallback) {
                // Pre-increment: a retry happens only while the incremented count is 1 or 2.
                if (++mConnectRetryCount < 3) {
                    //延迟重试
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked because the timeout or another path may have reported an
                            // outcome during the 200 ms delay.
                            if (!mConnectIsCallback) {
                                // Going through connect() re-arms the timeout for the new attempt.
                                connect();
                            }
                        }
                    }, 200);
                } else {
                    mConnectIsCallback = true;
                    mMainHandler.removeCallbacks(mConnectDelayRunnable);
                    dorreLixInternalBleConCallback.connectFailed(status, "");
                    noifiy = true;
                }
            } else {
                noifiy = true;
            }
        }
        // While a retry is pending, noifiy stays false, so the upper layer does not see the
        // intermediate state.
        if (this.dorreLixInternalBleConCallback != null && noifiy) {
            this.dorreLixInternalBleConCallback.onConnectionStateChange(newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == 0) {
            if (!mConnectIsCallback) {
                mConnectIsCallback = true;
                mMainHandler.removeCallbacks(mConnectDelayRunnable);
                // Reports how many failures preceded this success.
                dorreLixInternalBleConCallback.connectSuccess(mConnectRetryCount);
            }
        } else if (!mConnectIsCallback) {
            if (++mConnectRetryCount < 3) {
                iezIoTBleWorker.disconnectDevice(status);
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mConnectIsCallback) {
                            // This retry calls the worker directly, so the timeout armed earlier
                            // keeps running instead of restarting.
                            iezIoTBleWorker.connect(DorreLixBleConnectRequest.this);
                        }
                    }
                }, 200);
            } else {
                iezIoTBleWorker.disconnectDevice(status);
                mConnectIsCallback = true;
                mMainHandler.removeCallbacks(mConnectDelayRunnable);
                dorreLixInternalBleConCallback.connectFailed(700034, "");
            }
        }
    }

    /**
     * Reports the error, then cancels the timeout and sets the flag; the flag is not checked
     * beforehand.
     */
    @Override
    public void onError(int status) {
        dorreLixInternalBleConCallback.connectFailed(status, "");
        mMainHandler.removeCallbacks(mConnectDelayRunnable);
        mConnectIsCallback = true;
    }

    /**
     * Lets subclasses report success through the same flag check and timeout cancellation.
     */
    protected void onSuccessCallback() {
        if (!mConnectIsCallback) {
            dorreLixInternalBleConCallback.connectSuccess(mConnectRetryCount);
            mMainHandler.removeCallbacks(mConnectDelayRunnable);
            mConnectIsCallback = true;
        }
    }

}
