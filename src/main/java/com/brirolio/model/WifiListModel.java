/*
 * The outer class has no members of its own; its nested DataBean holds one network entry with an
 * SSID, an int frequency and level, a password string and a select flag.
 */
package com.brirolio.model;

public class WifiListModel {

    /**
     * Every field is mutable; wifiPwd starts as an empty string rather than null, so getWifiPwd
     * returns non-null unless setWifiPwd is given null.
     */
    public static class DataBean {
        private int frequency;
        private int level;
        private String SSID;
        private String wifiPwd = ""; // "" until a saved password is found
        private boolean select;

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getSSID() {
            return SSID;
        }

        public void setSSID(String SSID) {
            this.SSID = SSID;
        }

        public String getWifiPwd() {
            return wifiPwd;
        }

        public void setWifiPwd(String wifiPwd) {
            this.wifiPwd = wifiPwd;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
