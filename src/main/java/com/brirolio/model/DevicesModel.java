/*
 * Holds a status code and a page of devices. DataDTO carries the device list and a total. Each
 * ListDTO describes one device: its serial, name, category, pictures, nikename and avatarUrl,
 * family and room placement, model, product and series ids, and admin, camera-binding and status
 * ints. Nine device fields have setters, so a caller can edit a fetched device in memory, and
 * toString prints a short subset. Only ListDTO is Serializable, so one device can go through Java
 * serialization on its own, but the wrapping classes cannot.
 */
package com.brirolio.model;

import java.io.Serializable;
import java.util.List;

public class DevicesModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;
        /**
         * total is kept apart from list and never checked against list.size() here.
         */
        private int total;

        public List<ListDTO> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Every field is a String or an int, so Java serialization of a device needs no other
         * class to be serializable.
         */
        public static class ListDTO implements Serializable {
            private int admin;
            private String avatarUrl;
            private String categ;
            private String deviceName;
            private String deviceSerial;
            private int devicesModelId;
            private int devicesProductId;
            private int devicesSeriesId;
            private int familyId;
            /**
             * id is an int and reads 0 when absent, so 0 cannot be told apart from a missing id.
             */
            private int id;
            private int isBindCamera;
            private String nikename;
            /**
             * pic1 has only a getter, while pic can also be replaced through setPic.
             */
            private String pic1;
            private String pic;
            private String roomIconUrl;
            private int roomId;
            private String roomName;
            private int status;
            /**
             * deviceCategory and familyName have a setter but no getter in this class, and
             * toString does not print them.
             */
            private String deviceCategory;
            private String familyName;

            public int getAdmin() {
                return admin;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getCateg() {
                return categ;
            }

            public void setCateg(String categ) {
                this.categ = categ;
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

            public int getDevicesModelId() {
                return devicesModelId;
            }

            public int getDevicesProductId() {
                return devicesProductId;
            }

            public int getDevicesSeriesId() {
                return devicesSeriesId;
            }

            public int getFamilyId() {
                return familyId;
            }

            public void setFamilyId(int familyId) {
                this.familyId = familyId;
            }

            public int getId() {
                return id;
            }

            public int getIsBindCamera() {
                return isBindCamera;
            }

            public String getNikename() {
                return nikename;
            }

            public String getPic1() {
                return pic1;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getRoomIconUrl() {
                return roomIconUrl;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public int getStatus() {
                return status;
            }

            public void setDeviceCategory(String deviceCategory) {
                this.deviceCategory = deviceCategory;
            }

            public void setFamilyName(String familyName) {
                this.familyName = familyName;
            }

            // Written to the log files by the callers.
            @Override
            public String toString() {
                // Prints six fields. For a device with serial A1, name Box, categ x, familyId 3,
                // roomId 7 and status 1, this gives ListDTO{deviceSerial='A1', deviceName='Box',
                // categ='x', familyId=3, roomId=7, status=1}. A null string field prints as 'null'
                // inside the quotes.
                return "ListDTO{deviceSerial='" + deviceSerial + "', deviceName='" + deviceName
                        + "', categ='" + categ + "', familyId=" + familyId + ", roomId=" + roomId
                        + ", status=" + status + "}";
            }
        }
    }
}
