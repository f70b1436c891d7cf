package com.brirolio.model;

/**
 * Reply of devices/ezToken: the camera SDK's access token and its server, and the token and
 * register URL a device takes while it joins the network.
 */
public class EzTokenModel {
    private String code;
    private String msg;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String accessToken;
        private String areaDomain;
        private TokenInfoDTO tokenInfo;

        public String getAccessToken() {
            return accessToken;
        }

        public String getAreaDomain() {
            return areaDomain;
        }

        public TokenInfoDTO getTokenInfo() {
            return tokenInfo;
        }
    }

    public static class TokenInfoDTO {
        private String token;
        private String registerUrl;

        public String getToken() {
            return token;
        }

        public String getRegisterUrl() {
            return registerUrl;
        }
    }
}
