/*
 * Immutable event holding one action string, fixed when the object is built.
 */
package com.brirolio.model;

public class SwitchingFamilyEvent {
    private String action;

    public SwitchingFamilyEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
