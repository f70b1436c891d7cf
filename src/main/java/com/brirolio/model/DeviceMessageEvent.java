/*
 * Pairs a device property identifier with a payload of any type, both changeable through setters.
 * No checks are done here, so senders and receivers must agree on what data holds for each
 * identifier.
 */
package com.brirolio.model;

public class DeviceMessageEvent {

    private String propIdentifier;
    private Object data;

    public DeviceMessageEvent(String propIdentifier, Object data) {
        this.propIdentifier = propIdentifier;
        this.data = data;
    }

    public String getPropIdentifier() {
        return propIdentifier;
    }

    public void setPropIdentifier(String propIdentifier) {
        this.propIdentifier = propIdentifier;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
