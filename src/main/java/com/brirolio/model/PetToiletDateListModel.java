/*
 * Per-date toilet statistics reply. data holds overall averages as Strings, last-period figures as
 * ints and a list of per-date rows. Each row gives a date string, a count and an average as a
 * String. There are only getters, and nothing computes an average from the rows.
 */
package com.brirolio.model;

import java.util.List;

public class PetToiletDateListModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The averages are Strings and the last-period values are ints, so callers must parse the
         * averages before doing any arithmetic with them.
         */
        private String avgNum;
        private String avgTimes;
        private int lastNum;
        private int lastTimes;
        /**
         * Null when never assigned; getList returns the stored reference.
         */
        private List<ListDTO> list;

        public String getAvgNum() {
            return avgNum;
        }

        public String getAvgTimes() {
            return avgTimes;
        }

        public int getLastNum() {
            return lastNum;
        }

        public int getLastTimes() {
            return lastTimes;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String avgTimes;
            private int count;
            /**
             * Raw date string; the format is whatever was stored.
             */
            private String doDate;

            public String getAvgTimes() {
                return avgTimes;
            }

            public int getCount() {
                return count;
            }

            public String getDoDate() {
                return doDate;
            }
        }
    }
}
