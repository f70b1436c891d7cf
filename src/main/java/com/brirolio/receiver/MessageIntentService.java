/*
 * Receives push callbacks from the Aliyun push SDK. onNotification turns a notification's extras
 * into a system notification, and tapping it opens a screen chosen by the extras' type and, for
 * device pushes, by the device category. onMessage stores silent message payloads by type through
 * DeviceMsg or InviteMsg. Both handlers log the raw payload to a file first and swallow any parse
 * or lookup failure, so a malformed push is dropped with no notification and no stored record. The
 * remaining callbacks are left empty.
 */
package com.brirolio.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.MyApplication;
import com.brirolio.model.DevicesModel;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.devicedetail.DeviceDryerActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.homeshare.HomeListActivity;
import com.brirolio.view.message.MessageIvListActivity;

import java.util.Map;

import org.json.JSONObject;

public class MessageIntentService extends AliyunMessageIntentService {

    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
        // The extras are serialized here only for logging; the routing below reads them again as a
        // JSONObject.
        String s = new Gson().toJson(extraMap);
        Log.e("ApiService onNotification","Posts: "+ s);
        Common.saveLogToFile("通知:"+s);
        try {
            JSONObject jsonObject = new JSONObject(extraMap);
            String type = jsonObject.optString("type", "");
            // The SDK-supplied notification id serves as both the PendingIntent request code and
            // the notify id; if the key is missing, getInt throws and the catch below skips the
            // whole notification.
            int NOTIFICATION_ID = jsonObject.getInt("_ALIYUN_NOTIFICATION_ID_");
            Intent resultIntent=null;
            switch (type){
                case "app-device":
                    // For device pushes, data is a JSON string nested inside the extras, so it is
                    // parsed separately; a missing key among those read below aborts the
                    // notification.
                    JSONObject dataJsonObject = new JSONObject(jsonObject.getString("data"));
                    DevicesModel.DataDTO.ListDTO listDTO = new DevicesModel.DataDTO.ListDTO();
                    listDTO.setDeviceSerial(dataJsonObject.getString("deviceSerial"));
                    listDTO.setFamilyId(dataJsonObject.getInt("familyId"));
                    listDTO.setRoomId(dataJsonObject.getInt("roomId"));
                    listDTO.setDeviceName(dataJsonObject.getString("deviceName"));
                    listDTO.setDeviceCategory(dataJsonObject.getString("deviceCategory"));
                    // The model's category and categ fields are both filled from deviceCategory,
                    // while the screen is picked from the payload's own categ key below.
                    listDTO.setCateg(dataJsonObject.getString("deviceCategory"));
                    listDTO.setPic(dataJsonObject.getString("pic"));
                    listDTO.setRoomName(dataJsonObject.getString("roomName"));
                    listDTO.setFamilyName(dataJsonObject.getString("familyName"));

                    switch (dataJsonObject.getString("categ")){
                        case "FeedingTrough":
                            // Feeders whose serial contains either substring open the VF feeder
                            // screen. For example, a serial containing 9015650 goes to
                            // DeviceVFFeederActivity, and any other FeedingTrough serial goes to
                            // DeviceFeederActivity.
                            if(listDTO.getDeviceSerial().contains("9015601") || listDTO.getDeviceSerial().contains("9015650")){
                                resultIntent = new Intent(MyApplication.applicationContext, DeviceVFFeederActivity.class);
                            }else{
                                resultIntent = new Intent(MyApplication.applicationContext, DeviceFeederActivity.class);
                            }
                            // Device screens receive the parsed model under device_model, with
                            // from set to 1; the default category branch passes neither.
                            resultIntent.putExtra("device_model", listDTO);
                            resultIntent.putExtra("from", 1);
                            break;
                        case "PetDryer":
                            resultIntent = new Intent(MyApplication.applicationContext, DeviceDryerActivity.class);
                            resultIntent.putExtra("device_model", listDTO);
                            resultIntent.putExtra("from", 1);
                            break;
                        case "CatLitterBox":
                            resultIntent = new Intent(MyApplication.applicationContext, DeviceCatLitterBoxActivity.class);
                            resultIntent.putExtra("device_model", listDTO);
                            resultIntent.putExtra("from", 1);
                            break;
                        case "AirPurifier":
                            resultIntent = new Intent(MyApplication.applicationContext, DeviceAirPurifierActivity.class);
                            resultIntent.putExtra("device_model", listDTO);
                            resultIntent.putExtra("from", 1);
                            break;
                        default:
                            // An unrecognized category falls back to the home screen with no
                            // device extras.
                            resultIntent = new Intent(MyApplication.applicationContext, HomeActivity.class);
                            break;
                    }
                    break;
                // Invite replies open the home list and new invites open the invite message list.
                // Every other type, including a missing one (optString yields an empty string),
                // opens the home screen.
                case "app-invite_back":
                    resultIntent = new Intent(MyApplication.applicationContext, HomeListActivity.class);
                    break;
                case "app-invite":
                    resultIntent = new Intent(MyApplication.applicationContext, MessageIvListActivity.class);
                    break;
                default:
                    resultIntent = new Intent(MyApplication.applicationContext, HomeActivity.class);
                    break;

            }


            if (resultIntent != null) {
                // The intent is launched from a notification rather than from an activity, so it
                // needs a new task.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Using the notification id as the request code keeps PendingIntents for different
            // notifications distinct, so one notification's extras don't replace another's;
            // FLAG_IMMUTABLE stops the sender from altering them.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.applicationContext, NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_IMMUTABLE);
            // Posted on the app's channel Contacts.NOTIFICATION_ID; the priority only matters on
            // versions without channels, and auto-cancel removes the notification once tapped. The
            // vibrate array alternates wait and vibrate durations in milliseconds.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(MyApplication.applicationContext,
                            Contacts.NOTIFICATION_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

            // 发送通知
            NotificationManagerCompat notificationManager =
                    NotificationManagerCompat.from(MyApplication.applicationContext);
            notificationManager.notify(NOTIFICATION_ID, builder.build());

            Common.saveLogToFile("通知打开:"+NOTIFICATION_ID);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 接收云推送Message
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Silent messages carry their JSON as the content string, and the raw string is what gets
        // stored, not the parsed object.
        String s = cPushMessage.getContent();
        Common.saveLogToFile("消息:"+s);
        Log.e("ApiService cPushMessage","Posts: "+ s);

        try {
            JSONObject jsonObject = new JSONObject(s);
            // getString throws when type is absent, so such a message is only logged; types other
            // than the three below are ignored.
            String type = jsonObject.getString("type");
            switch (type){
                case "app-device": // 设备消息
                    DeviceMsg.saveOneData(s);
                    break;
                case "app-invite": // 邀请消息
                    InviteMsg.saveOneData(s);
                    break;
                // System messages are stored through the same InviteMsg path as invites.
                case "app-system": // 系统消息
                    InviteMsg.saveOneData(s);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 通知打开回调
     */
    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
    }

    /**
     * 无动作通知点击回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {

    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String s) {

    }

    /**
     * In-app notification arrivals are received but not acted on, like the open, click and remove
     * callbacks above.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {

    }
}
