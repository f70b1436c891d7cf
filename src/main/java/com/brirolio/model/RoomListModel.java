/*
 * Holds a String code and a data wrapper with a list of room rows; each row carries an icon URL,
 * an id, a name, a select flag and a list of DevicesModel.DataDTO.ListDTO device entries.
 */
package com.brirolio.model;

import java.util.List;

public class RoomListModel {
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
             * The device list has a setter, so a caller can attach device entries to a room after
             * reading it; it stays null until set.
             */
            private List<DevicesModel.DataDTO.ListDTO> devicesDataDTO;
            private String iconUrl;
            /**
             * Boxed Integer, so the id can be null; comparing two ids with == compares references,
             * not values.
             */
            private Integer id;
            private String name;
            private boolean select;

            public List<DevicesModel.DataDTO.ListDTO> getDevicesDataDTO() {
                return devicesDataDTO;
            }

            public void setDevicesDataDTO(List<DevicesModel.DataDTO.ListDTO> devicesDataDTO) {
                this.devicesDataDTO = devicesDataDTO;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
