// Stand-in for the Aliyun push SDK (not rebuilt): the push channel's connection, written for this project from its callers.
package com.alibaba.sdk.android.push;

/**
 * The listener hears of changes of the connection. With no push server the channel stays
 * disconnected from the start, so there is never a change to report.
 */
public class PushControlService {
    public interface ConnectionChangeListener {
        void onConnect();

        void onDisconnect(String errorCode, String errorMsg);
    }

    private ConnectionChangeListener mListener;

    public void setConnectionChangeListener(ConnectionChangeListener listener) {
        mListener = listener;
    }

    /** Tries to connect; without a server the channel stays disconnected, which is no change. */
    public void reconnect() {
    }
}
