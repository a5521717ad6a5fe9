/*
 * Maps the single enum constant to its lowercase string key, which is read through getKey.
 */
package com.fenlerel.fenlerel.data.model.api.request.ski;

public enum SkiNames {

    EEBUS("eebus");

    private final String key;

    SkiNames(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

}
