/*
 * Holds a status code and a list of exception entries, each a detailsTopKey, a detailsTopDes text
 * and a url, read through getters.
 */
package com.brirolio.model;

import java.util.List;

public class DevicesExceptionListModel {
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
             * Each entry has three independent strings, and any of them can be null. Nothing here
             * links a key to a description except that both sit in the same entry.
             */
            private String detailsTopDes;
            private String detailsTopKey;
            private String url;

            public String getDetailsTopDes() {
                return detailsTopDes;
            }

            public String getDetailsTopKey() {
                return detailsTopKey;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
