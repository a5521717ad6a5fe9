/*
 * Adapts User to the list's EndUser interface: the error shows when isConnected() is false,
 * company comes from companyNameOrNull(), and deviceActivity has no setter.
 */
package com.fenlerel.fenlerel.data.model.api;

import com.fenlerel.fenlerel.data.model.api.user.User;

import ui.adapters.EndUser;

/**
 * One row of the end-user list: a user as the API sends it, plus the list's own fields.
 */
public class BaseEndUser extends User implements EndUser {
    private int deviceActivity;

    @Override
    public boolean showErrorIfNotConnected() {
        return !isConnected();
    }

    @Override
    public String company() {
        return companyNameOrNull();
    }

    @Override
    public int deviceActivity() {
        return deviceActivity;
    }
}
