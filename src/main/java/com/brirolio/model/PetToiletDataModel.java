/*
 * Reply whose data holds a count and an average duration. The duration is kept as a String and is
 * not parsed here.
 */
package com.brirolio.model;

public class PetToiletDataModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String avgDuration;
        private int num;

        public String getAvgDuration() {
            return avgDuration;
        }

        public int getNum() {
            return num;
        }
    }
}
