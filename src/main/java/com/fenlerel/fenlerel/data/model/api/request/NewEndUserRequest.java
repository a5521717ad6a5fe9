/*
 * Gson body for creating an end user; the company and OEM setters store JSONObject.NULL rather
 * than a Java null when no value is given.
 */
package com.fenlerel.fenlerel.data.model.api.request;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class NewEndUserRequest {

    public String email;

    @SerializedName("sm_id")
    public String solarMangerId;

    @SerializedName("pv_installer")
    Object company;

    @SerializedName("connectedOem")
    Object oem;

    @SerializedName("sendOemTemplate")
    boolean sendMailFromOem;

    /**
     * A null company becomes JSONObject.NULL; any other string is stored as is.
     */
    public void setCompany(String company) {
        if (company == null) {
            this.company = JSONObject.NULL;
        } else {
            this.company = company;
        }
    }

    /**
     * Without an OEM, sendMailFromOem is forced to false whatever sendMail says: setOem(null,
     * true) leaves it false.
     */
    public void setOem(String oem, boolean sendMail) {
        if (oem == null) {
            this.oem = JSONObject.NULL;
            sendMailFromOem = false;
        } else {
            this.sendMailFromOem = sendMail;
            this.oem = oem;
        }
    }
}
