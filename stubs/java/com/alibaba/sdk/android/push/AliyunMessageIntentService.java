// Stand-in for the Aliyun push SDK (not rebuilt): the service incoming pushes are delivered to, written for this project from its callers.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each incoming intent to the callback named by its {@link #EXTRA_KIND} extra. The other
 * extras: "title", "content", "extra" (a Bundle of strings), "messageId", "openType" (int),
 * "openActivity", "openUrl". Without a push server only the app itself can send such intents.
 */
public abstract class AliyunMessageIntentService extends IntentService {
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION = "notification";
    public static final String KIND_OPENED = "opened";
    public static final String KIND_CLICKED_WITH_NO_ACTION = "clickedWithNoAction";
    public static final String KIND_RECEIVED_IN_APP = "receivedInApp";
    public static final String KIND_REMOVED = "removed";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    /** extraMap is the extras as a JSON object text. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    @Override
    protected void onHandleIntent(Intent intent) {
        String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        Map<String, String> extra = new HashMap<>();
        Bundle bundle = intent.getBundleExtra("extra");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.getString(key));
            }
        }
        switch (kind) {
            case KIND_MESSAGE:
                onMessage(this, new CPushMessage(content));
                break;
            case KIND_NOTIFICATION:
                onNotification(this, title, content, extra);
                break;
            case KIND_OPENED:
                onNotificationOpened(this, title, content, new JSONObject(extra).toString());
                break;
            case KIND_CLICKED_WITH_NO_ACTION:
                onNotificationClickedWithNoAction(this, title, content, new JSONObject(extra).toString());
                break;
            case KIND_RECEIVED_IN_APP:
                onNotificationReceivedInApp(this, title, content, extra, intent.getIntExtra("openType", 0),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                break;
            case KIND_REMOVED:
                onNotificationRemoved(this, intent.getStringExtra("messageId"));
                break;
            default:
                break;
        }
    }
}
