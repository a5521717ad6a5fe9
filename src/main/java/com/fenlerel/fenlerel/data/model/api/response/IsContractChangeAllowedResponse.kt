/*
 * Holds a nullable Boolean, so callers must handle null besides true and false.
 */
package com.fenlerel.fenlerel.data.model.api.response

data class IsContractChangeAllowedResponse(
    val isSupportContractFlagAllowedToBeChanged: Boolean? = null,
)
