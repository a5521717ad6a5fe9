/*
 * Holds the data for a new end user. Gson annotations rename smId, company and oem to the JSON
 * keys sm_id, pv_installer and connectedOem, while company and oem are mutable and default to
 * null.
 */
package com.fenlerel.fenlerel.data.model.api.request

import com.google.gson.annotations.SerializedName

data class NewEndUserForPropertyManagement(
    @field:SerializedName("sm_id") val smId: String,
    val userName: String,
    val propertyManagementEmail: String,
    @field:SerializedName("pv_installer") var company: Any? = null,
    @field:SerializedName("connectedOem") var oem: Any? = null,
)
