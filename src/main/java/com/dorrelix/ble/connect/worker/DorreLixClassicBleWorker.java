/*
 * Implements a link over an RFCOMM socket. connectClassicBle closes any previous link and starts a
 * thread that creates and connects the socket and reports success on the main thread. The thread
 * then blocks in readLoop and reports disconnection when the stream ends. Every close bumps
 * mGeneration under the object lock, so a connect thread can tell between its steps that it has
 * been superseded. Writes run on the caller's thread, and only their success is posted.
 */
package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A classic Bluetooth (RFCOMM) link. It is a byte stream without characteristics, so the service
 * and characteristic arguments are ignored: writes go to the socket, everything read from it goes
 * to the change listeners, and reads are not supported. Results are passed on from the main
 * thread.
 */
public class DorreLixClassicBleWorker extends IEZIoTBleWorker {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the connect thread sets these fields and writeCharacteristic and
     * isConnected read them on other threads.
     */
    private volatile BluetoothSocket mSocket;
    private volatile boolean mConnected;
    /**
     * Read and changed only under synchronized(this). A connect thread captures it at start and
     * gives up once it differs.
     */
    private long mGeneration;

    public DorreLixClassicBleWorker(BluetoothDevice device, Context context) {
        super(device, context);
    }

    /**
     * Connects to the RFCOMM service uuid on a thread of its own, which then keeps reading until
     * the link ends.
     */
    @Override
    public void connectClassicBle(BluetoothDevice device, UUID uuid, DorreLixInternalBleConCallback dorreLixInternalBleConCallback) {
        final long generation;
        // Closing and capturing the generation under one lock makes the captured value the one
        // after this close.
        synchronized (this) {
            close();
            generation = mGeneration;
        }
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(uuid);
                synchronized (this) {
                    // If close ran while the socket was created, the socket is not published, and
                    // the catch closes it.
                    if (mGeneration != generation) {
                        throw new IOException("Connection closed");
                    }
                    // Publishing before the blocking connect lets close on another thread close
                    // the socket, which makes connect throw and ends the thread.
                    mSocket = socket;
                }
                socket.connect();
                synchronized (this) {
                    // This catches a close that ran while connect blocked and finished just before
                    // it returned.
                    if (mGeneration != generation) {
                        throw new IOException("Connection closed");
                    }
                    mConnected = true;
                }
            } catch (IOException | RuntimeException e) {
                closeQuietly(socket);
                // String.valueOf turns a null message into the text "null".
                String msg = String.valueOf(e.getMessage());
                mMainHandler.post(() -> {
                    if (dorreLixInternalBleConCallback != null) {
                        dorreLixInternalBleConCallback.connectFailed(ERROR_OPERATION_FAILED, msg);
                    }
                });
                return;
            }
            mMainHandler.post(() -> {
                if (dorreLixInternalBleConCallback != null) {
                    dorreLixInternalBleConCallback.onConnectionStateChange(BluetoothProfile.STATE_CONNECTED);
                    // Retry count 0, since this link makes a single attempt.
                    dorreLixInternalBleConCallback.connectSuccess(0);
                }
            });
            readLoop(socket);
            // Closes only if this socket is still current; otherwise it would tear down a newer
            // link.
            if (mSocket == socket) {
                close();
            }
            // Posted whether the peer or close ended the stream. A failed connect returned
            // earlier, so it gets no disconnect event.
            mMainHandler.post(() -> {
                if (dorreLixInternalBleConCallback != null) {
                    dorreLixInternalBleConCallback.onConnectionStateChange(BluetoothProfile.STATE_DISCONNECTED);
                }
            });
        }, "DorreLixClassicBle").start();
    }

    private void readLoop(BluetoothSocket socket) {
        // The buffer is reused, so each read is copied to its exact length before posting. For
        // example, 10 bytes read gives a 10-byte array. Chunk boundaries are whatever read
        // returns.
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                byte[] data = Arrays.copyOf(buffer, n);
                // gatt and characteristic are null here; IEZIoTBleDevice's notifyListener accepts
                // a null characteristic.
                mMainHandler.post(() -> dispatchCharacteristicChanged(null, null, data));
            }
        } catch (IOException e) {
            // The link ended (closed by either side).
        }
    }

    @Override
    public void close() {
        BluetoothSocket socket;
        synchronized (this) {
            // The bump makes a running connect thread bail out at its next check.
            mGeneration++;
            mConnected = false;
            socket = mSocket;
            mSocket = null;
        }
        // The socket is closed outside the lock, so this blocking call does not hold the lock the
        // connect thread needs. Closing it also ends a blocked read.
        closeQuietly(socket);
    }

    @Override
    public boolean readCharacteristic(UUID service, UUID characteristic, DorreLixReadCharacterListener dorreLixReadCharacterListener) {
        dorreLixReadCharacterListener.onError(ERROR_NOT_SUPPORTED);
        return false;
    }

    @Override
    public void writeCharacteristic(UUID service, UUID character, byte[] value, DorreLixWriteCharacterListener dorreLixWriteCharacterListener) {
        // A snapshot of the volatile field, so a concurrent close cannot change it between the
        // check and the write.
        BluetoothSocket socket = mSocket;
        if (socket == null || !mConnected) {
            dorreLixWriteCharacterListener.onError(ERROR_NOT_CONNECTED);
            return;
        }
        try {
            // Blocks the caller until the stream accepts the bytes. Errors are reported
            // synchronously on this thread, unlike success.
            socket.getOutputStream().write(value);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            dorreLixWriteCharacterListener.onError(ERROR_OPERATION_FAILED);
            return;
        }
        // Status 0 equals BluetoothGatt.GATT_SUCCESS, and the characteristic is null since there
        // is none.
        mMainHandler.post(() -> dorreLixWriteCharacterListener.onCharacteristicWrite(null, 0));
    }

    /**
     * A stream has no write response, so this is the same as writeCharacteristic.
     */
    @Override
    public void writeCharacteristicWithNoRsp(UUID service, UUID character, byte[] value, DorreLixWriteCharacterListener dorreLixWriteCharacterListener) {
        writeCharacteristic(service, character, value, dorreLixWriteCharacterListener);
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            // Close failures are ignored because the socket is being dropped anyway.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
