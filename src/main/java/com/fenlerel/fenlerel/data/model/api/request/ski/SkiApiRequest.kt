/*
 * Carries two required strings, type and name, for a ski API request.
 */
package com.fenlerel.fenlerel.data.model.api.request.ski

data class SkiApiRequest(
    val type: String,
    val name: String,
)
