/*
 * Mutable holder: the fields are public, and the label and description also have getters and
 * setters. The code itself has no accessor and is read only through its field.
 */
package com.fenlerel.fenlerel.data.model.api;

/**
 * One entry of a device's "errorCodes" list: the code with its label and description.
 */
public class ErrorCode {
    public String code;
    public String errorLabel;
    public String errorDescription;

    public ErrorCode(String code, String errorLabel, String errorDescription) {
        this.code = code;
        this.errorLabel = errorLabel;
        this.errorDescription = errorDescription;
    }

    public String getErrorLabel() {
        return errorLabel;
    }

    public void setErrorLabel(String errorLabel) {
        this.errorLabel = errorLabel;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
