// Stand-in for the EZVIZ Wi-Fi setup SDK (not rebuilt): answer to queryPlatformBindStatus, written for this project from its callers.
package com.ezviz.sdk.configwifi.touchAp;

import com.ezviz.http.exception.EzConfigWifiException;

public interface QueryPlatformBindStatusCallback {
    void onSuccess(boolean isBindSuccess);

    void onError(EzConfigWifiException e);
}
