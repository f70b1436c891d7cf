/*
 * Holds a list of per-date counts reached through getData().getList(), each a doDate string with
 * an Integer count.
 */
package com.brirolio.model;

import java.util.List;

public class DeviceDataDateModel {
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
             * Integer rather than int, so a missing count reads as null, and unboxing it into an
             * int throws NullPointerException.
             */
            private Integer count;
            private String doDate;

            public Integer getCount() {
                return count;
            }

            public String getDoDate() {
                return doDate;
            }
        }
    }
}
