package com.brirolio.model;

import java.util.List;

public class CatDeviceGoodsLitterListModel {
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
            private String buyUrl;
            private String name;
            private String pic;
            private String remark;
            private String typeKey;
            private boolean select;

            public String getBuyUrl() {
                return buyUrl;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getRemark() {
                return remark;
            }

            public String getTypeKey() {
                return typeKey;
            }

            public void setTypeKey(String typeKey) {
                this.typeKey = typeKey;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
