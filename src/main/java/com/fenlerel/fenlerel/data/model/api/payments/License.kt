/*
 * Describes a license and its optional restrictions; every field is nullable and defaults to null.
 */
package com.fenlerel.fenlerel.data.model.api.payments

import com.google.gson.annotations.SerializedName

data class License(
    @SerializedName("_id")
    val id: String? = null,
    val licenseCode: String? = null,
    val name: String? = null,
    val description: String? = null,
    val type: String? = null,
    val restrictions: Restrictions? = null
)
