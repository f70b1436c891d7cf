// Stand-in for the Aliyun push SDK (not rebuilt): registration with the push server, written for this project from its callers.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * There is no push server in this build: registration fails, and so does binding an account,
 * which needs a registration. Answers come on the calling thread.
 */
public class CloudPushService {
    public static final String ERROR_NO_SERVER = "NO_PUSH_SERVER";

    private Class<? extends AliyunMessageIntentService> mPushIntentService;

    public void register(Context context, CommonCallback callback) {
        callback.onFailed(ERROR_NO_SERVER, "push server not reachable: this build has no push SDK");
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onFailed(ERROR_NO_SERVER, "not registered with a push server");
    }

    /** The service that incoming pushes are delivered to (none arrive without a server). */
    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        mPushIntentService = service;
    }
}
