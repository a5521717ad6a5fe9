/*
 * Getter only; url stays null unless the response sets it.
 */
package com.fenlerel.fenlerel.data.model.api;

/**
 * An uploaded image as the API returns it: {"url": ...}.
 */
public class Avatar {
    private String url;

    public String getUrl() {
        return url;
    }
}
