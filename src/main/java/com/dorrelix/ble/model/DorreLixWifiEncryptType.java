package com.dorrelix.ble.model;

/**
 * Wi-Fi security sent to the device as "encryptType" in set_wifi. Wire values: 0 open, 1 WEP,
 * 2 WPA, 3 WPA2; the app only uses WPA2.
 */
public enum DorreLixWifiEncryptType {

    WPA2(3);

    private final int value;

    DorreLixWifiEncryptType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
