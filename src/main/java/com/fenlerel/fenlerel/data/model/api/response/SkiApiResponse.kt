/*
 * Holds id, brand, type and ski strings, each null unless supplied.
 */
package com.fenlerel.fenlerel.data.model.api.response

data class SkiApiResponse(
    val id: String? = null,
    val brand: String? = null,
    val type: String? = null,
    val ski: String? = null,
)
