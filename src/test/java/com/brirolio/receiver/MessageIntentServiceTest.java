/*
 * Feeds push intents to MessageIntentService the way the push SDK delivers them, building the
 * service through Robolectric and starting it once per delivery. Each test first logs an account
 * in on the test backend, opens HomeActivity and waits until the stored current user id matches,
 * because stored messages are keyed by that id. Message pushes are checked in the local DeviceMsg
 * and InviteMsg tables. Notification pushes are checked through the NotificationManager shadow, by
 * reading the saved intent behind the content PendingIntent of each posted notification.
 */
package com.brirolio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.brirolio.AppTestBase;
import com.brirolio.common.Contacts;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.PushJobService;
import com.brirolio.service.PushService;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.homeshare.HomeListActivity;
import com.brirolio.view.message.MessageIvListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/** Pushes as the push SDK delivers them to MessageIntentService, for the logged-in user. */
public class MessageIntentServiceTest extends AppTestBase {

    private final Context app = MyApplication.applicationContext;

    private void deliver(Intent push) {
        // create then startCommand runs onCreate and onStartCommand on the test thread, with flags
        // 0 and start id 1.
        Robolectric.buildIntentService(MessageIntentService.class, push).create().startCommand(0, 1);
    }

    private void message(String content) {
        deliver(new Intent(app, MessageIntentService.class).putExtra(AliyunMessageIntentService.EXTRA_KIND, AliyunMessageIntentService.KIND_MESSAGE)
                .putExtra("content", content));
    }

    /** A notification with the SDK's id and the extras; answers the class its tap opens. */
    private String notification(int id, String... extras) {
        return tapOf(id, extras).getComponent().getClassName();
    }

    /** A notification with the SDK's id and the extras; answers the intent its tap starts. */
    private Intent tapOf(int id, String... extras) {
        Bundle extra = new Bundle();
        // The SDK passes its id as a string, and the posted notification is then looked up under
        // that same number.
        extra.putString("_ALIYUN_NOTIFICATION_ID_", String.valueOf(id));
        // Extras come as key, value pairs, so the count must be even.
        for (int i = 0; i < extras.length; i += 2) extra.putString(extras[i], extras[i + 1]);
        deliver(new Intent(app, MessageIntentService.class).putExtra(AliyunMessageIntentService.EXTRA_KIND, AliyunMessageIntentService.KIND_NOTIFICATION)
                .putExtra("title", "Pet Smart").putExtra("content", "news").putExtra("extra", extra));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until a notification is present under that id.
        waitFor("notification " + id, () -> shadowOf(manager).getNotification(id) != null);
        Notification posted = shadowOf(manager).getNotification(id);
        // The saved intent is what the PendingIntent would start on a tap, so its component names
        // the screen that opens.
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    /** The home screen's push job registers the install and binds the logged-in account to it; the service runs in the foreground under the app's channel. */
    @Test
    public void pushRegistrationBindsTheAccount() {
        Backend.Account me = backend.addAccount("13900000082", md5("goodpass1"));
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        HomeActivity home = open(HomeActivity.class);
        // The user id appears once the home screen has loaded the account, and the push binding
        // log below ends with it.
        waitFor("the user id", () -> me.userId.equals(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId)));
        JobScheduler jobs = (JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 must be pending and must point at PushJobService.
        assertEquals(PushJobService.class.getName(), jobs.getPendingJob(1).getService().getClassName());
        // Runs the job directly with null parameters instead of waiting for the scheduler.
        Robolectric.buildService(PushJobService.class).create().get().onStartJob(null);
        PushService push = runService(PushService.class);
        // The foreground notification must use the app's channel id constant.
        assertEquals(Contacts.NOTIFICATION_ID, shadowOf(push).getLastForegroundNotification().getChannelId());
        // The binding is confirmed only by a log line under the push tag that ends with the user's
        // id.
        assertTrue(ShadowLog.getLogsForTag("阿里云推送").stream().anyMatch(l -> l.msg.equals("push:账号绑定成功" + me.userId)));
    }

    @Test
    public void messagesAreStoredAndNotificationsOpenTheirScreen() {
        Backend.Account me = backend.addAccount("13900000081", md5("goodpass1"));
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(me));
        // Grants the notification permission, so posting a notification is not refused on platform
        // versions that require it.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        open(HomeActivity.class);
        waitFor("the user id", () -> me.userId.equals(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId)));

        // The data field is itself a JSON string, so its quotes are escaped twice; familyId ties
        // the message to the user's current family.
        message("{\"type\":\"app-device\",\"dateTime\":\"2024-05-02 09:30:00\",\"data\":\"{\\\"deviceSerial\\\":\\\"CL1\\\",\\\"familyId\\\":" + me.currentFamilyId + ",\\\"body\\\":\\\"Litter box cleaned\\\"}\"}");
        message("{\"type\":\"app-invite\",\"dateTime\":\"2024-05-02 10:00:00\",\"data\":\"{}\"}");
        // A push of unknown type must not be stored, which the last assert checks.
        message("{\"type\":\"app-unknown\",\"dateTime\":\"2024-05-02 11:00:00\",\"data\":\"{}\"}");
        // Polls until each table holds its one message.
        waitFor("the messages stored", () -> DeviceMsg.getList(me.userId, "false", 0).size() == 1
                && InviteMsg.getList(me.userId, "false", "app-invite").size() == 1);
        assertEquals("Litter box cleaned", DeviceMsg.getList(me.userId, "false", me.currentFamilyId).get(0).getBody());

        // Holds the fields that the tap intent's device model carries; its category decides which
        // screen the tap opens.
        String device = "{\"deviceSerial\":\"CL1\",\"familyId\":" + me.currentFamilyId + ",\"roomId\":0,\"deviceName\":\"Box\",\"deviceCategory\":\"CatLitterBox\","
                + "\"categ\":\"CatLitterBox\",\"pic\":\"\",\"roomName\":\"\",\"familyName\":\"My Home\"}";
        assertEquals(DeviceCatLitterBoxActivity.class.getName(), notification(1, "type", "app-device", "data", device));
        // Notification 5 carries CL2, which checks that each notification keeps its own extras and
        // does not reuse those of an earlier one.
        Intent second = tapOf(5, "type", "app-device", "data", device.replace("CL1", "CL2"));
        assertEquals("each notification opens its own device", "CL2", ((DevicesModel.DataDTO.ListDTO) second.getSerializableExtra("device_model")).getDeviceSerial());
        assertEquals("a device of another kind opens the home screen", HomeActivity.class.getName(),
                notification(6, "type", "app-device", "data", device.replace("CatLitterBox", "C01_Camera")));
        assertEquals(MessageIvListActivity.class.getName(), notification(2, "type", "app-invite"));
        assertEquals(HomeListActivity.class.getName(), notification(3, "type", "app-invite_back"));
        assertEquals(HomeActivity.class.getName(), notification(4, "type", "app-system"));
        // The unknown type left no invite row.
        assertEquals(0, InviteMsg.getList(me.userId, "", "app-unknown").size());
    }
}
