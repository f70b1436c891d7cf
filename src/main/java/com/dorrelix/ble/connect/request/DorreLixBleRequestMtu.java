/*
 * Forwards an MTU request to the worker with itself as listener, then relays the MTU result or an
 * error unchanged to the caller's listener. No timeout is armed, so the caller hears nothing if
 * neither callback arrives.
 */
package com.dorrelix.ble.connect.request;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;

public class DorreLixBleRequestMtu extends DorreLixBleRequest implements DorreLixRequestMtuListener {

    private DorreLixRequestMtuListener dorreLixMtuListener;

    public DorreLixBleRequestMtu(IEZIoTBleWorker iDorreLixBleWorker) {
        super(iDorreLixBleWorker);
    }

    public void requestMtu(int mtu, DorreLixRequestMtuListener dorreLixMtuListener) {
        this.dorreLixMtuListener = dorreLixMtuListener;
        iezIoTBleWorker.requestMtu(mtu, this);
    }

    @Override
    public void onMtuChanged(int mtu, int status) {
        dorreLixMtuListener.onMtuChanged(mtu, status);
    }

    @Override
    public void onError(int errorCode) {
        dorreLixMtuListener.onError(errorCode);
    }
}
