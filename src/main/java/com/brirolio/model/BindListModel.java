package com.brirolio.model;

import java.util.List;

public class BindListModel {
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
            private String deviceName;
            private String deviceSerial;
            private String pic;
            private boolean select;

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getPic() {
                return pic;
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
