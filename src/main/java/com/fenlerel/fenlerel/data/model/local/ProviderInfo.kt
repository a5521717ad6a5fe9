/*
 * Holds optional provider texts and links, with variants for the connected state.
 */
package com.fenlerel.fenlerel.data.model.local

data class ProviderInfo(
    val text: String?,
    val linkText: String?,
    val linkUrl: String?,
    val connectedText: String?,
    val connectedLinkText: String?,
    val connectedLinkUrl: String?
) {
    /**
     * True only when all six fields are null; an empty string counts as set.
     */
    fun isEmpty() = text == null &&
            linkText == null &&
            linkUrl == null &&
            connectedText == null &&
            connectedLinkText == null &&
            connectedLinkUrl == null
}
