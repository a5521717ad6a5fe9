/*
 * Wraps one Boolean, supportContractFlag, as its only field.
 */
package com.fenlerel.fenlerel.data.model.api.request

data class SupportContractRequest(
    val supportContractFlag: Boolean,
)
