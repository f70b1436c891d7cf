/*
 * Writes to one characteristic and reports through an IResultCallback. The four-argument
 * writeCharacteristic stores the service, characteristic and callback, registers this request as a
 * change listener and writes without a timeout. The one-argument form reuses the stored UUIDs and
 * arms the 20-second timeout. A write result releases the request, cancelling the timer and
 * unregistering the listener, before onSuccess or onError is called.
 */
package com.dorrelix.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;

import java.util.UUID;

public class DorreLixWriteRequestWithUUID extends DorreLixBleRequest implements DorreLixWriteCharacterListener {

    private UUID character;
    private UUID service;
    private IResultCallback iezIoTResultCallback;

    public DorreLixWriteRequestWithUUID(IEZIoTBleWorker iDorreLixBleWorker) {
        super(iDorreLixBleWorker);
    }

    public void writeCharacteristic(UUID service, UUID character, byte[] value, IResultCallback iezIoTResultCallback) {
        this.iezIoTResultCallback = iezIoTResultCallback;
        this.service = service;
        this.character = character;
        iezIoTBleWorker.registerCharacterChangeListener(this);
        iezIoTBleWorker.writeCharacteristic(service, character, value, this);
    }

    /**
     * Needs an earlier call to the four-argument form; any exception during the write is reported
     * as error 700000.
     */
    public void writeCharacteristic(byte[] value){
        try{
            internalWriteCharacteristic(value);
        }catch (Exception e){
            onError(700000);
            e.printStackTrace();
        }
    }

    private void internalWriteCharacteristic(byte[] value){
        startTimeOut();
        iezIoTBleWorker.writeCharacteristic(service, character, value, this);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        // Released first so the timer cannot fire after the result has been reported.
        release();
        if (status == 0) {
            iezIoTResultCallback.onSuccess();
        } else {
            iezIoTResultCallback.onError(status, "");
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {

    }

    @Override
    public void onError(int errorCode) {
        iezIoTResultCallback.onError(errorCode, "");
    }

    @Override
    public void onTimeOut() {
        // On timeout the request is only released; the result callback is not called.
        super.onTimeOut();
        release();
    }

    @Override
    public void release() {
        super.release();
        iezIoTBleWorker.removeCharacterChangeListener(this);
    }
}
