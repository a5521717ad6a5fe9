/*
 * Holds an optional version string, which is null unless one is supplied.
 */
package com.fenlerel.fenlerel.data.model.api.response

data class GetCurrentFirmwareVersionResponse(
    val version: String? = null,
)
