/*
 * Keeps one saved Wi-Fi password per network name and user, updating the first matching row or
 * inserting a new one, and runs raw queries over the saved rows.
 */
package com.brirolio.sql;

import android.util.Log;

import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.WifiModel;

import java.util.List;

public class WifiSave {


    public static void saveOneData(String wifiName, String wifiPwd) {
        try {
            List<WifiModel> wifiModels = null;
            String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
            // If several rows share the name and user, only the first returned one gets the new
            // password.
            wifiModels = WifiModel.find(WifiModel.class, "WIFI_NAME = ? AND USER_ID = ?", wifiName, userId);
            if (wifiModels != null && !wifiModels.isEmpty()) {
                // 记录存在，更新数据
                WifiModel existingWifiModel = wifiModels.get(0);
                existingWifiModel.setWifiPwd(wifiPwd);
                existingWifiModel.save();
                Log.e("sql", "数据更新成功");
            } else {
                // 记录不存在，插入新数据
                WifiModel newWifiModel = new WifiModel(userId, wifiName, wifiPwd, "false");
                newWifiModel.save();
                Log.e("sql", "数据导入成功");
            }
        } catch (Exception e) {
            Log.e("sql", "操作失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs the caller's complete SQL text with exactly one bound argument, after logging the
     * statement.
     */
    public static List<WifiModel> getList(String sql, String args) {
        Log.e("sql", sql);
        return WifiModel.findWithQuery(WifiModel.class, sql, args);
    }
}
