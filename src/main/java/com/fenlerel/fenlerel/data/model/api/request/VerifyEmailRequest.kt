/*
 * Holds one code string. It is private, so other Kotlin code cannot read it.
 */
package com.fenlerel.fenlerel.data.model.api.request

data class VerifyEmailRequest(
    private val code: String,
)
