/*
 * Holds one Boolean, isInstallationCompleted, as the only content of an installation status
 * request.
 */
package com.fenlerel.fenlerel.data.model.api.request

data class InstallationStatusRequest (
    val isInstallationCompleted: Boolean,
)
