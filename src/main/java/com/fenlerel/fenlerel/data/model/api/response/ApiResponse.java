/*
 * Generic response body with a status code and either message or error text.
 */
package com.fenlerel.fenlerel.data.model.api.response;

public class ApiResponse {

    public int statusCode;

    public String message;
    public String error;

}
