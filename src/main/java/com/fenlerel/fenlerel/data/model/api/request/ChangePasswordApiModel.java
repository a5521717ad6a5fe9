/*
 * Immutable request value: the constructor fixes the three strings in the order old, new,
 * confirmation, and getters only read them back. Nothing here checks that the new password and its
 * confirmation match, or that any value is non-null.
 */
package com.fenlerel.fenlerel.data.model.api.request;

/**
 * The three values of a password change: the current password, the new one and its repetition.
 */
public class ChangePasswordApiModel {
    private final String oldPassword;
    private final String newPassword;
    private final String confirmationPassword;

    public ChangePasswordApiModel(String oldPassword, String newPassword, String confirmationPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmationPassword = confirmationPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }
}
