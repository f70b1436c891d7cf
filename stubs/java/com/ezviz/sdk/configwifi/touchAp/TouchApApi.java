// Stand-in for the EZVIZ Wi-Fi setup SDK (not rebuilt): the device-hotspot API, written for this project from its callers.
package com.ezviz.sdk.configwifi.touchAp;

public class TouchApApi {
    /** The raw text of the device's last answer (EZOpenSDK.getAccessDeviceInfo sets it). */
    public static String responseData = "";
}
