/*
 * Maintenance notice with a message and a boxed creation time that may be null.
 */
package com.fenlerel.fenlerel.data.model.api.response;

public class MaintenanceResponse {

    public Long createdAt;

    public String message;

}
