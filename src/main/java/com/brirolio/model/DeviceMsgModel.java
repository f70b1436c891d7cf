/*
 * Stores one message about a device as a Sugar ORM record. It keeps who the message is for, its
 * type and time, the device's name, serial, model and picture, its room and family, a body, a link
 * and a read flag. Records come from the full constructor or from the no-argument one, which Sugar
 * ORM needs to build records when it loads rows. setIsRead is the only setter, so marking a
 * message read means changing that field and then saving the record again.
 */
package com.brirolio.model;

import com.orm.SugarRecord;

/**
 * Sugar ORM record of one device message (table DEVICE_MSG_MODEL). isRead holds "true" or "false".
 */
public class DeviceMsgModel extends SugarRecord {
    /**
     * userId, type and deviceModel have no getter here; the full constructor is the only code that
     * sets them.
     */
    private String userId;
    private String type;
    private String dateTime;
    private String deviceName;
    private String deviceSerial;
    private String deviceModel;
    private String pic;
    private String roomName;
    private String familyName;
    private int roomId;
    private int familyId;
    private String body;
    private String url;
    private String isRead;

    public DeviceMsgModel() {
    }

    public DeviceMsgModel(String userId, String type, String dateTime, String deviceName, String deviceSerial,
                          String deviceModel, String pic, String roomName, String familyName, int roomId,
                          int familyId, String body, String url, String isRead) {
        this.userId = userId;
        this.type = type;
        this.dateTime = dateTime;
        this.deviceName = deviceName;
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
        this.pic = pic;
        this.roomName = roomName;
        this.familyName = familyName;
        this.roomId = roomId;
        this.familyId = familyId;
        this.body = body;
        this.url = url;
        this.isRead = isRead;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getPic() {
        return pic;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
