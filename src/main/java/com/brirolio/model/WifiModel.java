package com.brirolio.model;

import com.orm.SugarRecord;

/**
 * Sugar ORM record of a saved Wi-Fi password per user (table WIFI_MODEL). isDel holds "true" or
 * "false".
 */
public class WifiModel extends SugarRecord {
    private String userId;
    private String wifiName;
    private String wifiPwd;
    private String isDel;

    public WifiModel() {
    }

    public WifiModel(String userId, String wifiName, String wifiPwd, String isDel) {
        this.userId = userId;
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
        this.isDel = isDel;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }
}
