/*
 * Holds the limits attached to a license for devices, modes, widgets and push notifications; flags
 * default to false, lists and maps to empty, counts to null.
 */
package com.fenlerel.fenlerel.data.model.api.payments

data class Restrictions(
    val numberOfAllowedDevices: Int? = null,
    val isCarRestricted: Boolean = false,
    val isMoostRestricted: Boolean = false,
    val numberOfAllowedAitHeatPumps: Int? = null,
    val allowedModes: Map<String, List<Int>>? = null,
    val allowedDeviceTypes: List<String> = emptyList(),
    val restrictedWidgets: List<String> = emptyList(),
    val isPushNotificationsRestricted: Boolean = false,
    val numberOfAllowedDeviceTypes: Map<String, Int> = emptyMap()
)
