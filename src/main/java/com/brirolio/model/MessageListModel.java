package com.brirolio.model;

import java.io.Serializable;

/**
 * Holds nothing itself; it only encloses DataBean, which describes one message entry. An entry has
 * a body, a time, device and family details, a room, a picture, a url and an unread count. Every
 * field in DataBean has a setter, so a caller can create an empty bean and fill it field by field.
 */
public class MessageListModel {

    /**
     * Serializable; all of its fields are Strings or ints, so serializing an entry needs nothing
     * else to be Serializable.
     */
    public static class DataBean implements Serializable {
        private String body;
        private String dateTime;
        private String deviceName;
        private String deviceSerial;
        private int familyId;
        private String familyName;
        /**
         * Unread count as a plain int; it reads 0 when never set, and nothing keeps it from going
         * negative.
         */
        private int noReadNum;
        private String pic;
        private String roomName;
        /**
         * Set through setRoomId only; starts at 0.
         */
        private int roomId;
        private String url;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public int getFamilyId() {
            return familyId;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public int getNoReadNum() {
            return noReadNum;
        }

        public void setNoReadNum(int noReadNum) {
            this.noReadNum = noReadNum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
