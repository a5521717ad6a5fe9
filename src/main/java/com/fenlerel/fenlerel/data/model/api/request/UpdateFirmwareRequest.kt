/*
 * Pairs a list of gateway strings with one required release group string.
 */
package com.fenlerel.fenlerel.data.model.api.request

data class UpdateFirmwareRequest(
    val gateways: List<String>,
    val releaseGroup: String
)
