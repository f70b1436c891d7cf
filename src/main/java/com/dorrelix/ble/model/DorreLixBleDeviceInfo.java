package com.dorrelix.ble.model;

/**
 * The device's answer to get_device_info. The app builds the serial as pid + ":" + deviceName.
 */
public class DorreLixBleDeviceInfo {

    public String pid;
    public String deviceName;
}
