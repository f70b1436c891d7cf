package com.dorrelix.ble.callback;

import android.bluetooth.le.ScanResult;

import com.dorrelix.ble.model.DorreLixPeripheral;

/**
 * Scan results as parsed by DorreLixInternalBleScanCallback, with the platform result beside them.
 */
public interface DorreLixBleScanCallback {

    void onScanResult(DorreLixPeripheral peripheral, int callbackType, ScanResult result);

    void onScanFail(int errorCode);
}
