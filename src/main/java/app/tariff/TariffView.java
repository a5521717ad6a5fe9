package app.tariff;

import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider;

import java.util.List;

import app.base.BaseView;

/**
 * Tariff settings view
 */

public interface TariffView extends BaseView {

    /**
     * Show provider type (Metering or OAuth) info
     *
     * @param isMeteringType does selected provider need metering code
     * @param meteringCode   metering code
     */
    void showProviderType(boolean isMeteringType, String meteringCode);

    /**
     * Show missing metering code error
     */
    void showMeteringCodeError();

    /**
     * Show or hide oauth button, connected/not-connected message and metering input layout
     *
     * @param isOAuth     if provider is OAuth type, show oauth button
     * @param isConnected if provider is already connected, don't show Oauth button
     */
    void setButtonsState(boolean isOAuth, boolean isConnected);

    /**
     * Show providers
     *
     * @param providers list of providers
     */
    void showProviders(List<DynamicTariffProvider> providers);

    /**
     * Close screen
     */
    void close();

    /**
     * Show provider info text
     *
     * @param infoOk    if info data is available
     * @param infoText  info text
     * @param textLink  info link text
     * @param urlToOpen info url link
     */
    void showProviderInfo(boolean infoOk, String infoText, String textLink, String urlToOpen);

    /**
     * Enable next button
     *
     * @param enable if tariff settings provided
     */
    void setNextEnabled(boolean enable);

    /**
     * Open oauth url
     * @param url oauth url
     */
    void openOauthUrl(String url);
}
