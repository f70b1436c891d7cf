package com.brirolio.model;

import java.util.List;

public class CommonLangListModel {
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
            private String langName;
            private String langType;
            private boolean is_select;

            public String getLangName() {
                return langName;
            }

            public String getLangType() {
                return langType;
            }

            public boolean isIs_select() {
                return is_select;
            }

            public void setIs_select(boolean is_select) {
                this.is_select = is_select;
            }
        }
    }
}
