/*
 * Wraps a list of entries reached through getData().getList(). Each entry pairs a mode string with
 * countDown, runningTime, temperature and windSpeed numbers.
 */
package com.brirolio.model;

import java.util.List;

public class DefaultModeListModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            /**
             * All numeric fields here are int, so an absent value reads as 0 and cannot be told
             * apart from a real zero.
             */
            private int countDown;
            private String mode;
            private int runningTime;
            private int temperature;
            private int windSpeed;

            public int getCountDown() {
                return countDown;
            }

            public String getMode() {
                return mode;
            }

            public int getRunningTime() {
                return runningTime;
            }

            public int getTemperature() {
                return temperature;
            }

            public int getWindSpeed() {
                return windSpeed;
            }
        }
    }
}
