package com.brirolio.model;

public class CatDeviceGoodsDesiccantModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String buyUrl;

        public String getBuyUrl() {
            return buyUrl;
        }
    }
}
