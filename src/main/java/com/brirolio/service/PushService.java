/*
 * A started service that registers the device with the Aliyun cloud push channel and, once
 * registration succeeds, binds it to the stored current user id. It keeps itself in the foreground
 * and returns START_STICKY so the system restarts it. Each start command repeats registration and
 * binding, and a connection listener asks the push control service to reconnect after every
 * disconnect.
 */
package com.brirolio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.PushControlService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.homerun.petsmart.R;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only ever started.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The user id is read on every start, so a start after switching accounts binds the new
        // account.
        initPush(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId));
        // From Android 8 the notification needs a channel: the app's, created in MyApplication.
        startForeground(1, new NotificationCompat.Builder(this, Contacts.NOTIFICATION_ID)
                .setSmallIcon(R.mipmap.ic_launcher).build());
        // START_STICKY makes the system recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

        private void initPush(String userId) {
        // 1.初始化Push通道
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("ApiService", userId);
                // bindAccount is reached only after register succeeds; the userId it binds is the
                // value read when this start began.
                PushServiceFactory.getCloudPushService().bindAccount(userId, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("阿里云推送", "push:账号绑定成功" + response);
                        Common.saveLogToFile("后台 阿里云推送-账号绑定成功");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.e("阿里云推送", "errorCode:" + errorCode + " errorMsg:" + errorMsg);
                        Common.saveLogToFile("后台 阿里云推送-账号绑定失败");
                    }
                });
            }

            // A register failure is silent: nothing is logged and no binding is attempted until
            // the next start.
            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });
        // 2.设置连接监听
        PushServiceFactory.getPushControlService().setConnectionChangeListener(new PushControlService.ConnectionChangeListener() {
            @Override
            public void onConnect() {
                Common.saveLogToFile("后台 阿里云推送-连接成功");
            }
            @Override
            public void onDisconnect(String errorCode, String errorMsg) {
                Common.saveLogToFile("后台 阿里云推送-断开连接");
                // Reconnection is requested immediately after each disconnect, with no delay or
                // retry limit in this code.
                PushServiceFactory.getPushControlService().reconnect();
            }
        });
    }
}
