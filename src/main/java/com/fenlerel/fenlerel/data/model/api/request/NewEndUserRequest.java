package com.fenlerel.fenlerel.data.model.api.request;

import org.json.JSONObject;

import u6.c_2;

public class NewEndUserRequest {

    public String email;

    @c_2("sm_id")
    public String solarMangerId;

    @c_2("pv_installer")
    Object company;

    @c_2("connectedOem")
    Object oem;

    @c_2("sendOemTemplate")
    boolean sendMailFromOem;

    /**
     * A null company is stored as JSONObject.NULL, which is why the field is an Object.
     */
    public void setCompany(String company) {
        if (company == null) {
            this.company = JSONObject.NULL;
        } else {
            this.company = company;
        }
    }

    /**
     * A null oem is stored as JSONObject.NULL and forces sendMailFromOem to false, whatever
     * sendMail says.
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
