package com.brirolio.common;

import java.util.List;

/**
 * Checks on camera device serials against the product id lists shipped in app.properties.
 */
public class EzUtils {

    /** Devices that use the "global" resource category outside the domestic environment. */
    public static boolean isSpecialPid(String deviceSerial) {
        return containsPid(deviceSerial, Contacts.ezSpecialPids);
    }

    /** Devices locked to their sales region, which may not be set up here. */
    public static boolean isDeviceInLockRegion(String deviceSerial) {
        return containsPid(deviceSerial, Contacts.ezLockRegionPids);
    }

    private static boolean containsPid(String deviceSerial, List<String> pids) {
        if (deviceSerial == null) {
            return false;
        }
        for (String pid : pids) {
            if (deviceSerial.contains(pid)) {
                return true;
            }
        }
        return false;
    }
}
