/*
 * Holds a list of maintenance entries, each with an eventKey, a resetDate string and three day
 * counts: days, sysDays and useDays.
 */
package com.brirolio.model;

import java.util.List;

public class DevicesMaintainListModel {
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
             * The three counts are independent ints, and none is computed from the others here.
             * Absent values read as 0.
             */
            private int days;
            private String eventKey;
            private String resetDate;
            private int sysDays;
            private int useDays;

            public int getDays() {
                return days;
            }

            public String getEventKey() {
                return eventKey;
            }

            public String getResetDate() {
                return resetDate;
            }

            public int getSysDays() {
                return sysDays;
            }

            public int getUseDays() {
                return useDays;
            }
        }
    }
}
