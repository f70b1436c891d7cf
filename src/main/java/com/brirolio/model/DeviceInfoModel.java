/*
 * Describes one device by its serial, name, two category strings, status, picture, FAQ link, admin
 * and camera-binding ints, a list of cameras and a list of family and room placements. DataDTO can
 * be built empty, leaving every field at its default, or with a six-argument constructor. The
 * nested CameraListDTO and FamilyListDTO entries are read through getters. A camera's select flag
 * is the only field in this file with a setter.
 */
package com.brirolio.model;

import java.util.List;

public class DeviceInfoModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int admin;
        private List<CameraListDTO> cameraList;
        private String categ;
        private String deviceCategory;
        private String deviceName;
        private String deviceSerial;
        private List<FamilyListDTO> familyList;
        private String faqUrl;
        private int isBindCamera;
        private String pic;
        private int status;

        /**
         * Leaves every field at its default: null for the lists and strings, and 0 for admin,
         * isBindCamera and status.
         */
        public DataDTO() {
        }

        /**
         * The parameters come in a different order from the field declarations, so check positions
         * when calling. admin, cameraList, deviceCategory, faqUrl and isBindCamera are not set and
         * stay 0 or null. familyList is stored by reference, so later changes to the passed list
         * show through getFamilyList.
         */
        public DataDTO(String deviceSerial, String deviceName, int status, String pic, List<FamilyListDTO> familyList, String categ) {
            this.deviceSerial = deviceSerial;
            this.deviceName = deviceName;
            this.status = status;
            this.pic = pic;
            this.familyList = familyList;
            this.categ = categ;
        }

        public int getAdmin() {
            return admin;
        }

        public List<CameraListDTO> getCameraList() {
            return cameraList;
        }

        public String getCateg() {
            return categ;
        }

        public String getDeviceCategory() {
            return deviceCategory;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public List<FamilyListDTO> getFamilyList() {
            return familyList;
        }

        public String getFaqUrl() {
            return faqUrl;
        }

        public int getIsBindCamera() {
            return isBindCamera;
        }

        public String getPic() {
            return pic;
        }

        public int getStatus() {
            return status;
        }

        public static class CameraListDTO {
            private String channelName;
            private String deviceSerial;
            private String picUrl;
            private int status;
            /**
             * Starts false, and setSelect is the one mutator on a camera entry, so a list of
             * cameras can carry a selection mark next to its other values.
             */
            private boolean select;

            public String getChannelName() {
                return channelName;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getStatus() {
                return status;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        public static class FamilyListDTO {
            /**
             * familyId is Integer and may be null, while roomId is int and reads 0 when absent.
             */
            private Integer familyId;
            private String familyName;
            private int roomId;
            private String roomName;

            public Integer getFamilyId() {
                return familyId;
            }

            public String getFamilyName() {
                return familyName;
            }

            public int getRoomId() {
                return roomId;
            }

            public String getRoomName() {
                return roomName;
            }
        }
    }
}
