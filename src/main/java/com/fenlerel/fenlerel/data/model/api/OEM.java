/*
 * Gson model of an OEM; id() and logoUrl() return its public fields, and displayCompanyLogo()
 * returns the visible_installer_app flag, which is false when absent.
 */
package com.fenlerel.fenlerel.data.model.api;

import com.google.gson.annotations.SerializedName;

public class OEM {
    public String name;

    @SerializedName("adminId")
    public String adminId;

    @SerializedName("visible_installer_app")
    private boolean visibleInstallerApp;

    @SerializedName("link_for_logo")
    public String linkForLogo;

    @SerializedName("_id")
    public String id;

    public String id() {
        return id;
    }

    public String logoUrl() {
        return linkForLogo;
    }

    public boolean displayCompanyLogo() {
        return this.visibleInstallerApp;
    }
}
