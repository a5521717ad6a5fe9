/*
 * Adds only title(), which returns the inherited name field.
 */
package com.fenlerel.fenlerel.data.model.api;

/**
 * Gson model of a (PV installer) company: the same keys as an OEM, shown by its name.
 */
public class Company extends OEM {

    public String title() {
        return name;
    }
}
