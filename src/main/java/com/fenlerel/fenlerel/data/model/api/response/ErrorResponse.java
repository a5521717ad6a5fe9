/*
 * Fills the statusCode, message and error fields inherited from ApiResponse; this class adds
 * getters for the status code and message only.
 */
package com.fenlerel.fenlerel.data.model.api.response;

/**
 * Error body of a failed call, or one built from the HTTP status when the body has none.
 */
public class ErrorResponse extends ApiResponse {

    public ErrorResponse(int statusCode, String message, String error) {
        this.statusCode = statusCode;
        this.message = message;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
