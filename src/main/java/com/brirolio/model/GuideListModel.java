/*
 * Reply listing guides, each with a title and a url. Only getters exist, so entries hold what was
 * written into them from outside these methods.
 */
package com.brirolio.model;

import java.util.List;

public class GuideListModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null when never assigned; getList returns the stored reference itself.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
