/*
 * No constructor or setters: both fields stay null unless something writes the fields directly,
 * such as a JSON mapper.
 */
package com.fenlerel.fenlerel.data.model;

/**
 * An OCPP charger found by a gateway scan: its name and the id tag it answers to.
 */
public class OCPPIdResponse {
    private String name;
    private String idTag;

    public String getName() {
        return name;
    }

    public String getIdTag() {
        return idTag;
    }
}
