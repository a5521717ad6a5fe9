/*
 * Holds six nullable texts and links that ProviderAPIResponse.convertToLocalModel copies, in this
 * order, into ProviderInfo.
 */
package com.fenlerel.fenlerel.data.model.api.response

data class ProviderInfoApiResponse(
    val text: String?,
    val linkText: String?,
    val linkUrl: String?,
    val connectedText: String?,
    val connectedLinkText: String?,
    val connectedLinkUrl: String?,
)
