// Stand-in for the Aliyun push SDK (not rebuilt): hands out the push services, written for this project from its callers.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushControlService;

public class PushServiceFactory {
    private static final CloudPushService CLOUD_PUSH_SERVICE = new CloudPushService();
    private static final PushControlService PUSH_CONTROL_SERVICE = new PushControlService();

    /** Nothing to set up without a push server. */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return CLOUD_PUSH_SERVICE;
    }

    public static PushControlService getPushControlService() {
        return PUSH_CONTROL_SERVICE;
    }
}
