package com.brirolio.blufi.espressif.manage;

import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;

/**
 * The app's link to devices set up over BluFi: one connection at a time; a command is sent as one
 * BluFi custom-data message (header + JSON text, UTF-8) and the device's next custom-data message
 * is its answer. One command at a time; no answer within 20 s fails it. Callbacks come on the
 * main thread.
 */
public class BluFiManage {

    public static final int CODE_NOT_CONNECTED = -1;
    public static final int CODE_BUSY = -2;
    public static final int CODE_TIME_OUT = -3;
    public static final int CODE_DISCONNECTED = -4;
    private static final long ANSWER_TIME_OUT = 20 * 1000L;

    private static BluFiManage instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private BlufiClient client;
    /** Counts links, so events of a link already dropped are ignored. */
    private int linkId;
    private boolean connected;
    private OnBleConnectListener connectListener;
    private OnBleSendDataListener pending;

    public interface OnBleConnectListener {
        void connectSuccess();

        void connectFailed(int errorCode, String errMsg);

        void onConnectionStateChange(int newState);
    }

    public interface OnBleSendDataListener {
        void onSuccess(String data);

        void onFailed(int errorCode, String errMsg);
    }

    /**
     * The one instance; it keeps the application context of the latest caller.
     */
    public static synchronized BluFiManage getInstance(Context context) {
        if (instance == null) {
            instance = new BluFiManage();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    private BluFiManage() {
    }

    /**
     * Connects to the scanned device, dropping any earlier link. connectSuccess comes once the
     * BluFi service is ready; a failure passes the GATT status (133 when the device was not
     * reached).
     */
    public void connect(ScanResult scanResult, OnBleConnectListener listener) {
        disconnect();
        connectListener = listener;
        final int link = linkId;
        client = new BlufiClient(context, scanResult.getDevice(), new BlufiCallback() {
            @Override
            public void onConnectionStateChange(int status, int newState) {
                if (link != linkId) {
                    return;
                }
                OnBleConnectListener connectListener = BluFiManage.this.connectListener;
                if (connectListener != null) {
                    connectListener.onConnectionStateChange(newState);
                }
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnected = connected;
                    dropLink();
                    if (wasConnected) {
                        failPending(CODE_DISCONNECTED, "disconnected");
                    } else if (connectListener != null) {
                        connectListener.connectFailed(status != 0 ? status : CODE_DISCONNECTED, "connect failed, status " + status);
                    }
                }
            }

            @Override
            public void onGattPrepared(int status) {
                if (link != linkId) {
                    return;
                }
                OnBleConnectListener connectListener = BluFiManage.this.connectListener;
                if (status == 0) {
                    connected = true;
                    if (connectListener != null) {
                        connectListener.connectSuccess();
                    }
                } else {
                    dropLink();
                    if (connectListener != null) {
                        connectListener.connectFailed(status, "BluFi service not ready");
                    }
                }
            }

            @Override
            public void onPostCustomDataResult(int status, byte[] data) {
                if (link == linkId && status != 0) {
                    failPending(status, "write failed");
                }
            }

            @Override
            public void onReceiveCustomData(int status, byte[] data) {
                OnBleSendDataListener listener = pending;
                if (link != linkId || listener == null) {
                    return;
                }
                clearPending();
                listener.onSuccess(new String(data, StandardCharsets.UTF_8));
            }
        });
        client.connect();
    }

    /**
     * Sends header + json to the device and hands its answer to the listener as text.
     */
    public void sendCmd(String header, String json, OnBleSendDataListener listener) {
        if (client == null || !connected) {
            listener.onFailed(CODE_NOT_CONNECTED, "not connected");
            return;
        }
        if (pending != null) {
            listener.onFailed(CODE_BUSY, "another command waits for its answer");
            return;
        }
        pending = listener;
        mainHandler.postDelayed(timeOut, ANSWER_TIME_OUT);
        client.postCustomData((header + json).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Ends the link. Nothing waiting on it is called back.
     */
    public void disconnect() {
        connectListener = null;
        clearPending();
        dropLink();
    }

    private void dropLink() {
        linkId++;
        connected = false;
        if (client != null) {
            client.close();
            client = null;
        }
    }

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            failPending(CODE_TIME_OUT, "no answer");
        }
    };

    private void failPending(int code, String msg) {
        OnBleSendDataListener listener = pending;
        if (listener == null) {
            return;
        }
        clearPending();
        listener.onFailed(code, msg);
    }

    private void clearPending() {
        pending = null;
        mainHandler.removeCallbacks(timeOut);
    }
}
