/*
 * Holds an optional authUrl string, which is null unless one is supplied.
 */
package com.fenlerel.fenlerel.data.model.api.response

data class InitOauth2Response(
    val authUrl: String? = null,
)
