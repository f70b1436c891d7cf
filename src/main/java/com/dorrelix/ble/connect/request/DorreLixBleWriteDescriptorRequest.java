/*
 * Writes one descriptor through the worker and relays the outcome to the caller's listener; no
 * timeout is armed.
 */
package com.dorrelix.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;

import java.util.UUID;

public class DorreLixBleWriteDescriptorRequest extends DorreLixBleRequest implements DorreLixWriteDescriptorListener {

    private DorreLixWriteDescriptorListener dorreLixWriteDescriptorListener;

    public DorreLixBleWriteDescriptorRequest(IEZIoTBleWorker iDorreLixBleWorker) {
        super(iDorreLixBleWorker);
    }

    public void writeDescriptor(UUID serviceUUID, UUID characterUUID, UUID descriptionUUID, byte[] value, DorreLixWriteDescriptorListener dorreLixWriteDescriptorListener) {
        this.dorreLixWriteDescriptorListener = dorreLixWriteDescriptorListener;
        iezIoTBleWorker.writeDescriptor(serviceUUID, characterUUID, descriptionUUID, value, this);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // A non-zero GATT status becomes onError with that status as the code, so the listener's
        // onDescriptorWrite only ever sees status 0.
        if (status == 0) {
            dorreLixWriteDescriptorListener.onDescriptorWrite(gatt, descriptor, status);
        } else {
            dorreLixWriteDescriptorListener.onError(status);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Worker errors are passed through unchanged.
        dorreLixWriteDescriptorListener.onError(errorCode);
    }
}
