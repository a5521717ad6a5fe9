package app.tariff;

import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider;

import java.util.List;

import app.base.BasePresenter;

/**
 * Tariff settings presenter
 */
public interface TariffPresenter extends BasePresenter {

    /**
     * Start oauth process
     * @param email email
     */
    void startOauth(String email);

    /**
     * Set oauth token
     * @param token oauth token
     */
    void setOauthToken(String token);

    /**
     * Get tariff providers list
     * @return tariff providers list
     */
    List<DynamicTariffProvider> getProviders();

    /**
     * Load tariff providers
     */
    void loadProviders();

    /**
     * Get selected tariff provider
     * @return selected tariff provider
     */
    DynamicTariffProvider getSelectedProvider();

    /**
     * Check if user's company is the partner OEM
     * @return check result
     */
    boolean isPartnerOem();

    /**
     * Select tariff provider
     * @param positionInList in pressed provider list
     */
    void selectProvider(int positionInList);

    /**
     * Save tariff
     * @param provider tariff provider
     * @param providerType tariff provider's type
     * @param meteringCode metering code
     */
    void saveTariff(String provider, DynamicTariffProvider.ProviderType providerType, String meteringCode);


}
