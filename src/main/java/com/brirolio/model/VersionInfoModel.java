/*
 * Holds a String code and version details under a data wrapper: content text, showVersion,
 * version, url and an int type.
 */
package com.brirolio.model;

public class VersionInfoModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String content;
        /**
         * showVersion and version are separate fields, and nothing here ties them together; type
         * is an int with no constants defined in this code.
         */
        private String showVersion;
        private int type;
        private String url;
        private String version;

        public String getContent() {
            return content;
        }

        public String getShowVersion() {
            return showVersion;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }
    }
}
