// Stand-in for the EZVIZ Wi-Fi setup SDK (not rebuilt): answer to startNewApConfigWithToken, written for this project from its callers.
package com.ezviz.sdk.configwifi.touchAp;

import com.ezviz.http.exception.EzConfigWifiException;

public interface StartNewApConfigCallback {
    /** The device's reply code and text. */
    void onResponse(int errorCode, String errorMsg);

    void onError(EzConfigWifiException e);
}
