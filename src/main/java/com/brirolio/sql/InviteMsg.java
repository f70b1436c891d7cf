/*
 * Stores invitation messages as InviteMsgModel rows for the current user, then reads them or marks
 * them read through Sugar ORM. The string overload keeps the whole data text, while the map
 * overload keeps only the body field inside data, so the two paths put different content in the
 * same constructor slot. Each new row starts with the read flag "false".
 */
package com.brirolio.sql;

import android.util.Log;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.InviteMsgModel;
import com.orm.SugarRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InviteMsg {
    /**
     * Any missing top-level key throws into the catch, and the message is dropped after logging.
     */
    public static void saveOneData(String messageBody) {
        try{
            // 解析传入的JSON字符串
            JSONObject messageJson = new JSONObject(messageBody);
            String type = messageJson.getString("type");
            String dateTime = messageJson.getString("dateTime");
            String data = messageJson.getString("data");
            Log.e("Parsed Data", "Type: " + type);
            Log.e("Parsed Data", "DateTime: " + dateTime);
            Log.e("Parsed Data", "data: " + data);
            // 获取用户ID
            String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
            InviteMsgModel inviteMsgModel = new InviteMsgModel(userId, type, dateTime, data, "false");
            inviteMsgModel.save(); // 保存到数据库
            Log.e("sql","数据导入中"); // 确保插入成功后记录日志
        } catch (Exception e) {
            Log.e("sql","数据导入失败："+e.getMessage()); // 捕获并记录错误信息
            e.printStackTrace();
        }
    }

    public static void saveOneData(Map<String, String> map) {
        try{
            // 将传入的Map转换为JSON对象
            JSONObject messageJson = new JSONObject(map);
            String type = messageJson.getString("type");
            String dateTime = messageJson.getString("dateTime");
            String data = messageJson.getString("data");

            // 解析data部分
            JSONObject dataObject = new JSONObject(data);
            // body is required here: getString throws when it is absent, so a map without
            // data.body saves nothing.
            String body = dataObject.getString("body");

            Log.e("Parsed Data", "Type: " + type);
            Log.e("Parsed Data", "DateTime: " + dateTime);
            Log.e("Parsed Data", "Body: " + body);
            // 获取用户ID
            String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
            InviteMsgModel inviteMsgModel = new InviteMsgModel(userId, type, dateTime, body, "false");
            inviteMsgModel.save(); // 保存到数据库
            Log.e("sql","数据导入中"); // 确保插入成功后记录日志
        } catch (Exception e) {
            Log.e("sql","数据导入失败："+e.getMessage()); // 捕获并记录错误信息
            e.printStackTrace();
        }
    }

    /**
     * An empty isRead means no read filter, and a null isRead throws because equals is called on
     * it. type is always filtered on.
     */
    public static List<InviteMsgModel> getList(String userId, String isRead, String type) {
        List<InviteMsgModel> inviteMsgModels = null;
        if(isRead.equals("")){
            inviteMsgModels = InviteMsgModel.find(InviteMsgModel.class, "USER_ID = ? and TYPE = ?", userId, type);
        }else{
            inviteMsgModels = InviteMsgModel.find(InviteMsgModel.class, "USER_ID = ? and IS_READ = ? and TYPE = ?", userId, isRead, type);
        }
        return inviteMsgModels;
    }

    public static  void updateIsReadSql(Long id, String _isRead){
        Log.e("sql",""+id);
        // findById returns null for an unknown id, which leaves the store unchanged.
        InviteMsgModel inviteMsgModel = SugarRecord.findById(InviteMsgModel.class, id);
        if(inviteMsgModel != null){
            inviteMsgModel.setIsRead(_isRead);
            inviteMsgModel.save();
        }
    }
}
