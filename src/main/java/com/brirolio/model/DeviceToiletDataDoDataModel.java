/*
 * Holds one summary read through getData(): two average-duration strings, a dateTime string and an
 * int num.
 */
package com.brirolio.model;

public class DeviceToiletDataDoDataModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The durations are strings, so any arithmetic needs the caller to parse them first and to
         * handle null.
         */
        private String avgDuration2;
        private String avgDuration;
        private String dateTime;
        private int num;

        public String getAvgDuration2() {
            return avgDuration2;
        }

        public String getAvgDuration() {
            return avgDuration;
        }

        public String getDateTime() {
            return dateTime;
        }

        public int getNum() {
            return num;
        }
    }
}
