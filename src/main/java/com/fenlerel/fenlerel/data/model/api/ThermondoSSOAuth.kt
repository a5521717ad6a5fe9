/*
 * Carries an SSO target url and its SAMLRequest value, mapped by Gson.
 */
package com.fenlerel.fenlerel.data.model.api

import com.google.gson.annotations.SerializedName

data class ThermondoSSOAuth(
    val url: String,
    @SerializedName("SAMLRequest")
    val samlRequest: String
)
