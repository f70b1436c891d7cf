// Stand-in for the EZVIZ Wi-Fi setup SDK (not rebuilt): answer to getAccessDeviceInfo, written for this project from its callers.
package com.ezviz.sdk.configwifi.touchAp;

import com.ezviz.http.exception.EzConfigWifiException;
import com.ezviz.http.model.AccessDeviceInfo;

public interface GetAccessDeviceInfoCallback {
    void onSuccess(AccessDeviceInfo info);

    void onError(EzConfigWifiException e);
}
