// Stand-in for the Aliyun push SDK (not rebuilt): the answer of a push call, written for this project from its callers.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMsg);
}
