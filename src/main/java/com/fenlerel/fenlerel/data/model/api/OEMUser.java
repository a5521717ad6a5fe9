/*
 * Gson wrapper whose single oem field holds the nested OEM object.
 */
package com.fenlerel.fenlerel.data.model.api;

import com.google.gson.annotations.SerializedName;

public class OEMUser {
    @SerializedName("oem")
    public OEM oem;
}
