package com.fenlerel.fenlerel.data.model.api.request

import u6.c_2

/**
 * company and oem are untyped, nullable vars defaulting to null, so callers may fill them after
 * construction.
 */
data class NewEndUserForPropertyManagement(
    @field:c_2("sm_id") val smId: String,
    val userName: String,
    val propertyManagementEmail: String,
    @field:c_2("pv_installer") var company: Any? = null,
    @field:c_2("connectedOem") var oem: Any? = null,
)
