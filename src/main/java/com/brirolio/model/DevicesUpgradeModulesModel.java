/*
 * Reply listing device modules that can be upgraded, each entry giving its current version, latest
 * version, module, type and a need-upgrade flag. Entries also carry fields changed locally through
 * setters (deviceName, deviceSerial, pic, update, progress, status), so a caller can copy device
 * details onto an entry and track an upgrade on it without building a new object. The code and
 * list fields have no setters. An instance made with new has them null until something outside
 * these methods writes them.
 */
package com.brirolio.model;

import java.util.List;

public class DevicesUpgradeModulesModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Wrapper around the entry list; getList hands back the stored reference, so adding to or
     * removing from the returned list changes this object.
     */
    public static class DataDTO {
        /**
         * Null when never assigned, so callers must check before iterating.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * One module of one device; primitive fields read 0 or false when never assigned.
         */
        public static class ListDTO {
            private String content;
            private String deviceName;
            private String deviceSerial;
            /**
             * Kept as an int rather than a boolean, so callers compare it against numbers
             * themselves; it reads 0 when absent.
             */
            private int isNeedUpgrade;
            private String latestVersion;
            private String module;
            private String pic;
            private int type;
            private String version;
            /**
             * Starts false and changes only through setUpdate.
             */
            private boolean update;
            /**
             * progress and status start at 0 and change only through setProgress and setStatus.
             */
            private int progress;
            private int status;

            public String getContent() {
                return content;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public void setDeviceSerial(String deviceSerial) {
                this.deviceSerial = deviceSerial;
            }

            public int getIsNeedUpgrade() {
                return isNeedUpgrade;
            }

            public String getLatestVersion() {
                return latestVersion;
            }

            public String getModule() {
                return module;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getType() {
                return type;
            }

            public String getVersion() {
                return version;
            }

            public boolean isUpdate() {
                return update;
            }

            public void setUpdate(boolean update) {
                this.update = update;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
