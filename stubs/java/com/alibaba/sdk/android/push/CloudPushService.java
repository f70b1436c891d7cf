// Stand-in for the Aliyun push SDK (not rebuilt): registration with the push server, written for this project from its callers.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

/**
 * Push is a cloud service that is not rebuilt here: registration gives this install a device id of
 * the stand-in's own making, and binding an account to the registered device answers that account.
 * No pushes arrive. Answers come on the calling thread.
 */
public class CloudPushService {
    private Class<? extends AliyunMessageIntentService> mPushIntentService;
    private String mDeviceId;

    public void register(Context context, CommonCallback callback) {
        if (mDeviceId == null) {
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(mDeviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onSuccess(account);
    }

    /** The service that incoming pushes are delivered to (none arrive without a server). */
    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        mPushIntentService = service;
    }
}
