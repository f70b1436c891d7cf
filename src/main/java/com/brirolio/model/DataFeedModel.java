/*
 * Carries a status code and three counters, manualNum, timerNum and timerTotalNum, read through
 * getters only. The counters are int, so a missing value reads as 0 rather than null.
 */
package com.brirolio.model;

public class DataFeedModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int manualNum;
        private int timerNum;
        private int timerTotalNum;

        public int getManualNum() {
            return manualNum;
        }

        public int getTimerNum() {
            return timerNum;
        }

        public int getTimerTotalNum() {
            return timerTotalNum;
        }
    }
}
