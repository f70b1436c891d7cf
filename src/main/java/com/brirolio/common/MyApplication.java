package com.brirolio.common;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brirolio.receiver.MessageIntentService;
import com.brirolio.socket.SocketService;
import com.brirolio.view.login.LoginActivity;
import com.brirolio.view.login.LoginByPwdActivity;
import com.brirolio.widget.CustomToast;
import com.homerun.petsmart.R;
import com.orm.SugarContext;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;

/**
 * The app's Application: holds the app context and does the set-up no screen does.
 */
public class MyApplication extends Application {

    /** The Application object itself, set first in onCreate. */
    public static Context applicationContext;

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        SugarContext.init(this);
        PushServiceFactory.init(this);
        EZOpenSDK.initLib(this);
        PushServiceFactory.getCloudPushService().setPushIntentService(MessageIntentService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Contacts.NOTIFICATION_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /** Camera SDK of the domestic environment. */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /** Camera SDK used abroad. */
    public static EZGlobalSDK getGlobalSDK() {
        return EZGlobalSDK.getInstance();
    }

    /**
     * Logs the user out: forgets the token, ends the live socket, shows msg and opens the login
     * screen as a new task. Callable from any thread.
     */
    public void outLogin(String msg) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, "");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.isLogout, "true");
        new Handler(Looper.getMainLooper()).post(() -> {
            SocketService.forceDisconnect(this);
            if (msg != null && !msg.isEmpty()) {
                CustomToast.showCustomToast(this, msg, Gravity.CENTER, 0, 0, 0);
            }
            // Same choice of login screen as WelcomeActivity.
            Intent intent = new Intent(this, Contacts.countryCode.equals("CN") ? LoginActivity.class : LoginByPwdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
}
