/*
 * Reply holding three int counts, for devices, members and rooms. It has only data, with no code
 * or msg, and each count reads 0 when never assigned.
 */
package com.brirolio.model;

public class FamilyLinkNumModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int deviceNum;
        private int memberNum;
        private int roomNum;

        public int getDeviceNum() {
            return deviceNum;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public int getRoomNum() {
            return roomNum;
        }
    }
}
