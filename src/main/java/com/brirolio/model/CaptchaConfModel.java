package com.brirolio.model;

public class CaptchaConfModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String prefix;
        private String region;
        private String sceneId;

        public String getPrefix() {
            return prefix;
        }

        public String getRegion() {
            return region;
        }

        public String getSceneId() {
            return sceneId;
        }
    }
}
