/*
 * Immutable event holding one event type string, set only by its constructor.
 */
package com.brirolio.model;

public class UpdateDataEvent {
    private String eventType;

    public UpdateDataEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
