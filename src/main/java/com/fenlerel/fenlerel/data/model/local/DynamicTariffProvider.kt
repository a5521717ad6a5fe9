/*
 * Describes one tariff provider option with a title, a type resolved from a string key, and
 * optional info.
 */
package com.fenlerel.fenlerel.data.model.local

data class DynamicTariffProvider(
    val value: String, val title: String, val type: ProviderType, val info: ProviderInfo?
) {
    enum class ProviderType(val typeKey: String) {
        SIMPLE("simple"), ZIP_CODE("zipCode"), OAUTH("oauth2"), METERING("meteringCode");

        companion object {
            // Unknown keys fall back to SIMPLE
            fun getProviderType(key: String) = values().firstOrNull {
                // Matching is case-sensitive: "oauth2" gives OAUTH, "OAuth2" gives SIMPLE.
                key == it.typeKey
            } ?: SIMPLE
        }
    }
}
