/*
 * Holds a creation time and a flag marking the default message. The time is boxed, so it may be
 * null. Both values are fixed by the constructor.
 */
package com.fenlerel.fenlerel.data.model.local.maintanence;

/**
 * Model class for general maintenance messages
 */
public class MaintenanceMessage {


    private final Long createdAt;
    private final boolean isDefault;

    public MaintenanceMessage(Long createdAt, boolean isDefault) {
        this.createdAt = createdAt;
        this.isDefault = isDefault;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
