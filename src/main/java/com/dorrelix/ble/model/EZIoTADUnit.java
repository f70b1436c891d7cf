package com.dorrelix.ble.model;

/**
 * One advertising data structure of a scan record: its AD type as two upper-case hex digits
 * ("FF", "09", ...) and its data bytes.
 */
public class EZIoTADUnit {

    private final String type;
    private final byte[] values;

    public EZIoTADUnit(String type, byte[] values) {
        this.type = type;
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public byte[] getValues() {
        return values;
    }
}
