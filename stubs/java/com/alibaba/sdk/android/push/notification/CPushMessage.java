// Stand-in for the Aliyun push SDK (not rebuilt): a push message, written for this project from its callers.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String mContent;

    public CPushMessage(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
