/*
 * Maps a provider entry from the API into the local DynamicTariffProvider model. It turns the type
 * string into a ProviderType through getProviderType and copies the six info fields into a
 * ProviderInfo.
 */
package com.fenlerel.fenlerel.data.model.api.response

import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider
import com.fenlerel.fenlerel.data.model.local.ProviderInfo

data class ProviderAPIResponse (
    val value : String,
    val label : String,
    val type : String,
    val info: ProviderInfoApiResponse?,
    val tariffTypes: List<String>,
) {
    /**
     * If info is null, every ProviderInfo field becomes null; tariffTypes is not carried over.
     */
    fun convertToLocalModel() =
        DynamicTariffProvider(
            value,
            label,
            DynamicTariffProvider.ProviderType.getProviderType(type),
            ProviderInfo(
                info?.text ,
                info?.linkText ,
                info?.linkUrl ,
                info?.connectedText ,
                info?.connectedLinkText ,
                info?.connectedLinkUrl ,
            )
        )
}
