/*
 * Lists the gateways to reboot. The force flag defaults to false and the password to null.
 */
package com.fenlerel.fenlerel.data.model.api.request

data class RebootGatewayRequest(
    val gateways: List<String>,
    val isForceReboot: Boolean = false,
    val password: String? = null,
)
