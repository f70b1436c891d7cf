/*
 * Holds a String code and a data wrapper with a list of devices, each with a name, a serial, two
 * picture strings, an id, a select flag, a list of family-and-room entries and one extra entry in
 * waitAddFamilyInfo. On a device row only select and waitAddFamilyInfo have setters, so those two
 * are the state a caller can change after reading. The family-and-room entries are fully mutable
 * through their setters.
 */
package com.brirolio.model;

import java.util.List;

public class SelfDevicesModel {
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
            private List<FamilyListDTO> familyList;
            /**
             * Boxed Integer, so the id may be null; unboxing a null id into an int throws
             * NullPointerException.
             */
            private Integer id;
            private String pic2;
            private String pic;
            /**
             * Same type as the familyList entries but set on its own, so it can hold an entry that
             * familyList does not contain; it is null until set.
             */
            private FamilyListDTO waitAddFamilyInfo;
            private boolean select;

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public List<FamilyListDTO> getFamilyList() {
                return familyList;
            }

            public Integer getId() {
                return id;
            }

            public String getPic2() {
                return pic2;
            }

            public String getPic() {
                return pic;
            }

            public FamilyListDTO getWaitAddFamilyInfo() {
                return waitAddFamilyInfo;
            }

            public void setWaitAddFamilyInfo(FamilyListDTO waitAddFamilyInfo) {
                this.waitAddFamilyInfo = waitAddFamilyInfo;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Pairs a family with a room by id and name; roomId and familyId are boxed Integers
             * that may be null, and every field has a setter.
             */
            public static class FamilyListDTO {
                private String familyName;
                private Integer roomId;
                private String roomName;
                private Integer familyId;

                public String getFamilyName() {
                    return familyName;
                }

                public void setFamilyName(String familyName) {
                    this.familyName = familyName;
                }

                public Integer getRoomId() {
                    return roomId;
                }

                public void setRoomId(Integer roomId) {
                    this.roomId = roomId;
                }

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public Integer getFamilyId() {
                    return familyId;
                }

                public void setFamilyId(Integer familyId) {
                    this.familyId = familyId;
                }
            }
        }
    }
}
