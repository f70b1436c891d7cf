// Stand-in for the EZVIZ Wi-Fi setup SDK (not rebuilt): what the device on the phone's hotspot says about itself, written for this project from its callers.
package com.ezviz.http.model;

public class AccessDeviceInfo {
    /** The device's serial. */
    public String devSubserial;
}
