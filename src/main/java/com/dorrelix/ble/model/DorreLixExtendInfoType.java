package com.dorrelix.ble.model;

/**
 * Kinds of the extend info in a 2B18 advertisement. The type is the three type bits of the extend
 * info header as the scan callback reads them (BleUtils.getBooleanArray indexes 5..7), as text.
 */
public enum DorreLixExtendInfoType {

    /** The value is the pid, as hex. */
    PID("001"),
    /** The value is text carried as hex. */
    DEVICE_SERIAL_EZ("010"),
    /** The advertised name is the serial. */
    DEVICE_SERIAL_IPC("011"),
    DEVICE_SERIAL_IPC_SPECIAL("100");

    private final String type;

    DorreLixExtendInfoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
