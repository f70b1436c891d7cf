/*
 * Reply listing families, with a separate total count beside the list. Each entry mixes values
 * read into it with fields set locally: its device list, its link counts and a select flag. This
 * lets a screen attach devices and counts to a family and mark one as chosen. Entries and their
 * nested counts implement Serializable, so they can be passed as serialized objects.
 */
package com.brirolio.model;

import java.io.Serializable;
import java.util.List;

public class FamilyListModel {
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
        /**
         * Stored apart from the list and never compared with list.size(); the two may differ.
         */
        private int total;

        public List<ListDTO> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Serializable, but writing it out also serializes devicesDataDTO. That throws
         * NotSerializableException if the list or any of its elements is not Serializable.
         */
        public static class ListDTO implements Serializable {
            /**
             * Plain int with no setter; reads 0 when never assigned.
             */
            private int current;
            /**
             * Set locally through setDevicesDataDTO; the setter stores the given list reference
             * without copying it.
             */
            private List<DevicesModel.DataDTO.ListDTO> devicesDataDTO;
            private int id;
            /**
             * Null until setLinkNumInfo is called or the field is filled from outside.
             */
            private LinkNumDataDTO linkNumInfo;
            private int memberType;
            private String name;
            /**
             * Starts false; setSelect is the only method that changes it.
             */
            private boolean select;

            public int getCurrent() {
                return current;
            }

            public List<DevicesModel.DataDTO.ListDTO> getDevicesDataDTO() {
                return devicesDataDTO;
            }

            public void setDevicesDataDTO(List<DevicesModel.DataDTO.ListDTO> devicesDataDTO) {
                this.devicesDataDTO = devicesDataDTO;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public LinkNumDataDTO getLinkNumInfo() {
                return linkNumInfo;
            }

            public void setLinkNumInfo(LinkNumDataDTO linkNumInfo) {
                this.linkNumInfo = linkNumInfo;
            }

            public int getMemberType() {
                return memberType;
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

            /**
             * Counts of devices, members and rooms, also Serializable so it travels with its
             * entry.
             */
            public static class LinkNumDataDTO implements Serializable {
                private int deviceNum;
                private int memberNum;
                private int roomNum;

                /**
                 * No-argument form leaves all three counts at 0.
                 */
                public LinkNumDataDTO() {
                }

                /**
                 * Argument order is devices, rooms, members, which differs from the field order.
                 * For example, new LinkNumDataDTO(3, 2, 5) gives getDeviceNum 3, getRoomNum 2 and
                 * getMemberNum 5.
                 */
                public LinkNumDataDTO(int deviceNum, int roomNum, int memberNum) {
                    this.deviceNum = deviceNum;
                    this.roomNum = roomNum;
                    this.memberNum = memberNum;
                }

                public int getDeviceNum() {
                    return deviceNum;
                }

                public int getMemberNum() {
                    return memberNum;
                }

                public int getRoomNum() {
                    return roomNum;
                }
            }
        }
    }
}
