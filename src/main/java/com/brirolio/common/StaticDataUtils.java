/*
 * Shared constants: integer request codes for activity results and permission requests, and string
 * keys. The fields are public static but not final. Any code can reassign them, and a switch case
 * label cannot use them, because Java requires compile-time constants there.
 */
package com.brirolio.common;

/**
 * 静态数据
 * */
public class StaticDataUtils {

    /*上一个界面跳转回来的code回调code*/
    public static int backToConfigWifi = 1;
    /**
     * The return codes here are small values (1, 2, 3, 5); the later ones start at 10001.
     */
    public static int backToLogin = 2;
    public static int backToCode = 3;
    public static int backToCode2 = 5;
    /*从登录页面跳转回来的code回调code*/
    public static int loginToSelectCountry = 10001;
    /*验证码页面获取的code回调code*/
    public static int codeToCaptcha = 10002;
    public static int addPetToVariety = 10003;
    /*截图回调*/
    public static int REQUEST_IMAGE_CAPTURE = 10003;
    public static int addPetToPhoto = 10004;
    //跳转全屏
    public static int jumpFullScreen = 10005;


    // 权限请求code
    public static int REQUEST_CODE_POST_NOTIFICATIONS = 1;
    public static int REQUEST_CODE_ACCESS_FINE_LOCATION = 2;
    public static int REQUEST_CODE_BLUETOOTH_SCAN = 3;
    public static int REQUEST_CAMERA_PERMISSION = 4;


    /**
     * Each key's value spells its field name exactly, so changing a value changes the key that
     * readers get, even if the field keeps its name.
     */
    public static String timesSystem = "timesSystem";
    public static String weightsSystem = "weightsSystem";
    public static String temperaturesSystem = "temperaturesSystem";
    public static String datesSystem = "datesSystem";
    public static String areaCode = "areaCode";
    public static String apiDomain = "apiDomain";
    public static String curUserId = "curUserId";
    public static String curFamilyId = "curFamilyId";
    public static String deviceId = "deviceId";
    public static String accessToken = "accessToken";
    public static String ysAccessToken = "ysAccessToken";
    public static String tokenInfoToken = "tokenInfoToken";
    public static String tokenInfoRegisterUrl = "tokenInfoRegisterUrl";
    public static String curMemberType = "curMemberType";
    public static String countryCode = "countryCode";
    public static String countryName = "countryName";
    public static String isShowAgree = "isShowAgree";
    //地址
    public static String country = "country";
    public static String langType = "langType";
    public static String lang = "lang";
    public static String region = "region";

    //是否为第一次打开
    public static String isOpenBluetoothFirst = "isOpenBluetoothFirst";
    public static String isOpenPlacePermissionFirst = "isOpenPlacePermissionFirst";
    //配网失败后，不进行异常提醒的时间
    public static String isCloseExceptionNoticeTime = "isCloseExceptionNoticeTime";
    public static String isCloseAirExceptionNoticeTime = "isCloseAirExceptionNoticeTime";
    public static String closeHomeAddDeviceTime = "closeHomeAddDeviceTime";
    public static String APPPrivacyPolicy = "APPPrivacyPolicy";
    public static String APPUserAgreement = "APPUserAgreement";
    public static String isFirstOpenApp = "isFirstOpenApp";
    public static String isFirstLogin = "isFirstLogin";
    public static String isChangeIP = "isChangeIP";
    public static String isLogout = "isLogout";

    //是否切换了语言
    public static String isChangeLanguage = "isChangeLanguage";
    public static String langName = "langName";

    public static String feederMealPlan = "feederMealPlan";
    public static String devicesList = "devicesList";

    /**
     * Three more keys in the same timesX pattern, separate from timesSystem above.
     */
    public static String timesFeedingTrough = "timesFeedingTrough";
    public static String timesCatLitterBox = "timesCatLitterBox";
    public static String timesPetDryer = "timesPetDryer";



}
