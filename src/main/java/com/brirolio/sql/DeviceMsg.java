/*
 * Turns incoming device messages into DeviceMsgModel rows stored through Sugar ORM, and reads them
 * back for the signed-in user. Both saveOneData overloads read type, dateTime and a nested data
 * object, copy the device, room, family, body and url fields out of data, tag the row with the
 * user id kept in SharedPreferences, and save it as unread with the text "false". The getList
 * overloads build a parameterized where clause step by step. updateIsReadSql changes the read flag
 * of one row found by id.
 */
package com.brirolio.sql;

import android.util.Log;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DeviceMsgModel;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceMsg {

    public static void saveOneData(String messageBody) {
        // A missing type, dateTime or data key, or data text that is not a JSON object, throws
        // here and lands in the catch, so nothing is saved.
        try {
            // 解析传入的JSON字符串
            JSONObject messageJson = new JSONObject(messageBody);
            String type = messageJson.getString("type");
            String dateTime = messageJson.getString("dateTime");
            String data = messageJson.getString("data");

            // 解析data部分
            JSONObject dataObject = new JSONObject(data);
            // Inner fields are optional: absent strings become an empty string, and an absent
            // roomId or familyId becomes 0, which the int getList overload treats as no family
            // filter.
            String deviceName = dataObject.optString("deviceName", "");
            String deviceSerial = dataObject.optString("deviceSerial", "");
            String deviceModel = dataObject.optString("deviceModel", "");
            String pic = dataObject.optString("pic", "");
            String roomName = dataObject.optString("roomName", "");
            String familyName = dataObject.optString("familyName", "");
            int roomId = dataObject.optInt("roomId", 0);
            int familyId = dataObject.optInt("familyId", 0);
             String body = dataObject.optString("body", "");
            String url = dataObject.optString("url", "");
            Log.e("sql", "deviceName:" + deviceName);
            Log.e("sql", "deviceSerial:" + deviceSerial);
            Log.e("sql", "pic:" + pic);
            Log.e("sql", "roomName:" + roomName);
            Log.e("sql", "familyName:" + familyName);
            Log.e("sql", "body:" + body);
            Log.e("sql", "url:" + url);
            // 获取用户ID
            String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
            // The last argument stores the read flag as the text "false". getList and
            // updateIsReadSql also compare and write it as text.
            DeviceMsgModel deviceMsgModel = new DeviceMsgModel(userId, type, dateTime, deviceName, deviceSerial, deviceModel, pic, roomName, familyName, roomId, familyId, body, url, "false");
            deviceMsgModel.save(); // 保存到数据库
            Log.e("sql", "数据导入中"); // 确保插入成功后记录日志
        } catch (Exception e) {
            // Every failure is logged and swallowed, so callers get no signal that the row was not
            // written.
            Log.e("sql", "数据导入失败：" + e.getMessage()); // 捕获并记录错误信息
            e.printStackTrace();
        }
    }

    public static void saveOneData(Map<String, String> data) {
        try {
            // 将传入的Map转换为JSON对象
            JSONObject messageJson =  new JSONObject(data);
            String type = messageJson.getString("type");
            String dateTime = messageJson.getString("dateTime");
            String data1 = messageJson.getString("data");

            // 解析data部分
            JSONObject dataObject = new JSONObject(data1);
            String deviceName = dataObject.optString("deviceName", "");
            String deviceSerial = dataObject.optString("deviceSerial", "");
            String deviceModel = dataObject.optString("deviceModel", "");
            String pic = dataObject.optString("pic", "");
            String roomName = dataObject.optString("roomName", "");
            String familyName = dataObject.optString("familyName", "");
            int roomId = dataObject.optInt("roomId", 0);
            int familyId = dataObject.optInt("familyId", 0);
            String body = dataObject.optString("body", "");
            String url = dataObject.optString("url", "");
            Log.e("sql", "deviceName:" + deviceName);
            Log.e("sql", "deviceSerial:" + deviceSerial);
            Log.e("sql", "pic:" + pic);
            Log.e("sql", "roomName:" + roomName);
            Log.e("sql", "familyName:" + familyName);
            Log.e("sql", "body:" + body);
            Log.e("sql", "url:" + url);
            // 获取用户ID
            String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
            DeviceMsgModel deviceMsgModel = new DeviceMsgModel(userId, type, dateTime, deviceName, deviceSerial, deviceModel, pic, roomName, familyName, roomId, familyId, body, url, "false");
            deviceMsgModel.save(); // 保存到数据库
            Log.e("sql", "数据导入中"); // 确保插入成功后记录日志
        } catch (Exception e) {
            Log.e("sql", "数据导入失败：" + e.getMessage()); // 捕获并记录错误信息
            e.printStackTrace();
        }
    }

    /**
     * Placeholders and params grow in the same order, so each ? lines up with its value. Example:
     * getList("u1", "false", 5) gives "USER_ID = ? and FAMILY_ID = ? and IS_READ = ?" with {"u1",
     * "5", "false"}. With familyId 0 and isRead "", only the user filter remains. isRead must not
     * be null, since equals is called on it.
     */
    public static List<DeviceMsgModel> getList(String userId, String isRead, int familyId) {
        List<String> params = new ArrayList<>();
        params.add(userId);
        String where = "USER_ID = ?";
        if (familyId != 0) {
            where += " and FAMILY_ID = ?"; // 如果提供了familyId，则添加到查询条件
            params.add(String.valueOf(familyId));
        }
        if (!isRead.equals("")) {
            where += " and IS_READ = ?"; // 如果提供了isRead值
            params.add(isRead);
        }
        return DeviceMsgModel.find(DeviceMsgModel.class, where, params.toArray(new String[0]));
    }

    /**
     * Unlike the int overload, familyId is always filtered on and passed as text, and a null or
     * empty isRead drops the read filter. The ORDER BY is appended to the where text, so rows come
     * back newest dateTime first.
     */
    public static List<DeviceMsgModel> getList(String userId, String deviceSerial, String isRead, String familyId) {
        List<String> params = new ArrayList<>();
        params.add(userId);
        params.add(deviceSerial);
        params.add(familyId);
        String where = "USER_ID = ? AND DEVICE_SERIAL = ? AND FAMILY_ID = ?";
        if (isRead != null && !isRead.isEmpty()) {
            where += " AND IS_READ = ?"; // 如果提供了 isRead 值，则添加到查询条件
            params.add(isRead);
        }
        String orderBy = "DATE_TIME DESC";
        return DeviceMsgModel.find(DeviceMsgModel.class, where + " ORDER BY " + orderBy, params.toArray(new String[0]));
    }

    /**
     * Same query without the family filter, so it returns one device's messages across all
     * families of the user, newest first.
     */
    public static List<DeviceMsgModel> getList(String userId, String deviceSerial, String isRead){
        List<String> params = new ArrayList<>();
        params.add(userId);
        params.add(deviceSerial);
        String where = "USER_ID = ? AND DEVICE_SERIAL = ?";
        if (isRead != null && !isRead.isEmpty()) {
            where += " AND IS_READ = ?"; // 如果提供了 isRead 值，则添加到查询条件
            params.add(isRead);
        }
        String orderBy = "DATE_TIME DESC";
        return DeviceMsgModel.find(DeviceMsgModel.class, where + " ORDER BY " + orderBy, params.toArray(new String[0]));
    }

    /**
     * An id with no row leaves everything untouched; otherwise save writes the new flag back to
     * the existing row.
     */
    public static void updateIsReadSql(Long id, String _isRead) {
        DeviceMsgModel deviceMsgModel = SugarRecord.findById(DeviceMsgModel.class, id);
        if (deviceMsgModel != null) {
            deviceMsgModel.setIsRead(_isRead);
            deviceMsgModel.save();
        }
    }
}
