/*
 * Holds a String code and a data wrapper with a list of code/val string pairs, all read-only.
 */
package com.brirolio.model;

import java.util.List;

public class SystemAppModel {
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

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            /**
             * This code belongs to each entry and is separate from the outer code field of
             * SystemAppModel.
             */
            private String code;
            private String val;

            public String getCode() {
                return code;
            }

            public String getVal() {
                return val;
            }
        }
    }
}
