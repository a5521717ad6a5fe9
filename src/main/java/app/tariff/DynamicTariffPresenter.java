/*
 * Drives the dynamic tariff screen: it loads tariff providers, configures the view for the picked
 * provider, runs an OAuth sign-in when needed, and writes the choice into the general settings
 * before sending them. Data flows from the interactor into the providers list, from the list into
 * view calls in selectProvider, and from saveTariff back out through the interactor.
 * selectProvider expects loadProviders to have finished, and saveTariff stores whatever token
 * setOauthToken last set.
 */
package app.tariff;

import android.content.Context;

import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.response.InitOauth2Response;
import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.ProviderInfo;

import api.remote.UserApi;
import app.base.BaseView;
import app.base.BasePresenter2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import prefs.SettingsStore;

import java.util.Iterator;
import java.util.List;

/**
 * Tariff settings presenter
 * Selects and saves the tariff settings
 */

public final class DynamicTariffPresenter extends BasePresenter2<TariffView> implements TariffPresenter {

    public static final Companion Companion = new Companion(null);

    /**
     * Supplies the remote calls plus the general settings, postal code, mobile number and company
     * info that the presenter reads and updates.
     */
    private final UserApi endUserInteractor;
    /**
     * Empty until a fetch succeeds, replaced wholesale on each load, and indexed by
     * selectProvider's position argument.
     */
    private List<DynamicTariffProvider> providers;
    /**
     * Null until setOauthToken runs; saveTariff copies it into the settings as is, so null is
     * saved when no sign-in happened.
     */
    private String oauthToken;

    /**
     * Constructor
     *
     * @param appContext        application context
     * @param preferenceHelper  shared preference helper
     * @param endUserInteractor interactor
     */
    public DynamicTariffPresenter(Context appContext, SettingsStore preferenceHelper, UserApi endUserInteractor) {
        super(appContext, preferenceHelper);

        this.endUserInteractor = endUserInteractor;
        // Starting empty lets getProviders and getSelectedProvider run before any load; the latter
        // then returns null.
        providers = CollectionsKt.emptyList();
    }

    /**
     * Handles received oauth url
     */
    private static final void onOauthUrlReceived(DynamicTariffPresenter presenter, InitOauth2Response response) {

        // hide progress indicator
        BaseView baseView = presenter.view;
        if (baseView != null) {
            baseView.hideProgress();
        }

        // open login page in webview
        String authUrl = response.getAuthUrl();
        // A response without an auth URL still ends the progress started by startOauth, but no
        // page opens.
        if (authUrl != null) {
            TariffView tariffView = presenter.view;
            if (tariffView != null) {
                tariffView.openOauthUrl(authUrl);
            }
        }
    }

    /**
     * Handles loaded tariff providers
     */
    private static final void onProvidersLoaded(DynamicTariffPresenter presenter, List providers) {

        // show provider list
        presenter.providers = providers;
        // The list is stored before the view sees it, so a call the view makes back into
        // getProviders or selectProvider while showing it reads the new list.
        TariffView tariffView = presenter.view;
        if (tariffView != null) {
            tariffView.showProviders(providers);
        }

        // hide progress indicator
        BaseView  baseView = presenter.view;
        if (baseView != null) {
            baseView.hideProgress();
        }
    }

    /**
     * Saves tariff settings
     */
    private final void saveSettings() {
        // show progress
        BaseView baseView = view;
        if (baseView != null) {
            baseView.showProgress();
        }

        // Sends the postal code with the settings read back from the interactor, which carry what
        // saveTariff last wrote; failures go to createCallback's callback instead of
        // onSettingsSaved.
        endUserInteractor.updateGeneralSettings(endUserInteractor.getPostalCode(), endUserInteractor.getGeneralSettings(), (GeneralSettings settings) -> {
            onSettingsSaved(this, settings);
        }, createCallback());
    }

    /**
     * Handles saved tariff settings
     */
    private static final void onSettingsSaved(DynamicTariffPresenter presenter, GeneralSettings settings) {

        // update general settings locally
        presenter.endUserInteractor.setGeneralSettings(settings);

        // hide progress
        BaseView baseView = presenter.view;
        if (baseView != null) {
            baseView.hideProgress();
        }

        // close activity
        TariffView tariffView = presenter.view;
        // Closing happens only on this success path.
        if (tariffView != null) {
            tariffView.close();
        }
    }

    @Override
    public void startOauth(String emailAddress) {

        // show progress indicator
        BaseView baseView = view;
        if (baseView != null) {
            baseView.showProgress();
        }

        // The request carries the email, the mobile number and a URL made of FenleRelApp.BASE_URL,
        // "/users/" and the same number; number 123 gives BASE_URL + "/users/123".
        endUserInteractor.initOauth(emailAddress, endUserInteractor.getMobileNumber(), FenleRelApp.BASE_URL + "/users/" + endUserInteractor.getMobileNumber(), (InitOauth2Response response) -> {
            onOauthUrlReceived(this, response);
        }, createCallback());
    }

    @Override
    public void setOauthToken(String token) {
        // These view calls have no null check, so a view must be attached; the provider is then
        // reported as OAuth and connected, and next is enabled.
        oauthToken = token;
        view.setNextEnabled(true);
        view.setButtonsState(true, true);
    }

    @Override
    public List<DynamicTariffProvider> getProviders() {
        return providers;
    }

    @Override
    public void loadProviders() {
        BaseView baseView = view;
        if (baseView != null) {
            baseView.showProgress();
        }
        endUserInteractor.fetchTariffProviders(this.endUserInteractor.getMobileNumber(), (List<DynamicTariffProvider> list) -> {
            onProvidersLoaded(this, list);
        }, createCallback());
    }

    @Override
    public DynamicTariffProvider getSelectedProvider() {
        // Returns the first provider for which Intrinsics.areEqual matches the saved dynamic tariff provider
        // against the provider's value. Returns null when nothing matches or the list is empty.
        // Needs non-null general settings whenever the list is non-empty.
        Iterable<DynamicTariffProvider> providerList = providers;
        Iterator<DynamicTariffProvider> iterator = providerList.iterator();

        DynamicTariffProvider result;
        while(true) {
            if (iterator.hasNext()) {
                DynamicTariffProvider provider = iterator.next();
                // Intrinsics.areEqual is null-safe, so a null saved provider matches a provider
                // whose value is null; values a, b with saved b yield the second provider.
                if (!Intrinsics.areEqual(this.endUserInteractor.getGeneralSettings().getDynamicTariffProvider(), provider.getValue())) {
                    continue;
                }

                result = provider;
                break;
            }

            result = null;
            break;
        }

        return result;
    }

    @Override
    public boolean isPartnerOem() {
        Company company = this.endUserInteractor.getCompanyInfo();
        String companyId = company != null ? company.id() : null;
        // A missing company or company id yields false without asking the OEM check.
        return companyId != null ? Oem.THERMONDO.isOemId(companyId) : false;
    }

    /**
     * positionInList must lie within the loaded list or List.get throws, and the view calls below
     * have no null check, so a view must be attached.
     */
    @Override
    public void selectProvider(int positionInList) {
        // show provider type
        boolean isMeteringType = providers.get(positionInList).getType() == DynamicTariffProvider.ProviderType.METERING;
        GeneralSettings settings = endUserInteractor.getGeneralSettings();
        String meteringCode = settings != null ? settings.getMeteringCode() : null;
        // Missing settings or a missing code show as an empty metering code.
        if (meteringCode == null) {
            meteringCode = "";
        }
        view.showProviderType(isMeteringType, meteringCode);
        boolean isConnected;
        // Only an OAuth provider can be connected, and only when its value equals the saved
        // provider's; OAuth provider x with saved x is connected, a metering provider never is.
        if (providers.get(positionInList).getType() == DynamicTariffProvider.ProviderType.OAUTH) {
            String value = providers.get(positionInList).getValue();
            DynamicTariffProvider selectedProvider = getSelectedProvider();
            isConnected = Intrinsics.areEqual(value, selectedProvider == null ? null : selectedProvider.getValue());
        } else {
            isConnected = false;
        }
        boolean infoOk;
        // infoOk is true only when info exists and is not empty.
        if (providers.get(positionInList).getInfo() != null) {
            ProviderInfo providerInfo = providers.get(positionInList).getInfo();
            infoOk = providerInfo != null && !providerInfo.isEmpty();
        } else {
            infoOk = false;
        }
        ProviderInfo textInfo = providers.get(positionInList).getInfo();
        // When connected, the connected text, link text and URL replace the plain ones; missing
        // info gives nulls.
        String infoText = isConnected ? (textInfo != null ? textInfo.getConnectedText() : null) : (textInfo != null ? textInfo.getText() : null);
        ProviderInfo linkInfo = providers.get(positionInList).getInfo();
        String textLink = isConnected ? (linkInfo != null ? linkInfo.getConnectedLinkText() : null) : (linkInfo != null ? linkInfo.getLinkText() : null);
        ProviderInfo urlInfo = providers.get(positionInList).getInfo();
        String urlToOpen = isConnected ? (urlInfo != null ? urlInfo.getConnectedLinkUrl() : null) : (urlInfo != null ? urlInfo.getLinkUrl() : null);
        view.showProviderInfo(infoOk, infoText, textLink, urlToOpen);
        // Passes whether the provider is OAuth and whether it is connected, which decides the
        // sign-in button.
        view.setButtonsState(providers.get(positionInList).getType() == DynamicTariffProvider.ProviderType.OAUTH, isConnected);

        // next is disabled until an oauth provider is connected
        if (providers.get(positionInList).getType() == DynamicTariffProvider.ProviderType.OAUTH && !isConnected) {
            view.setNextEnabled(false);
        } else {
            view.setNextEnabled(true);
        }
    }

    @Override
    public void saveTariff(String provider, DynamicTariffProvider.ProviderType providerType, String meteringCode) {
        // A metering provider with a null or empty code only shows the error and returns, leaving
        // settings untouched.
        if (providerType == DynamicTariffProvider.ProviderType.METERING && (meteringCode == null || meteringCode.length() == 0)) {
            TariffView tariffView = view;
            if (tariffView != null) {
                tariffView.showMeteringCodeError();
            }
            return;
        }

        GeneralSettings settings = endUserInteractor.getGeneralSettings();
        // Without general settings nothing is written or sent and no progress shows.
        if (settings != null) {
            // The tariff is set to the literal "dynamic", and the held token is stored for every
            // provider type before saveSettings sends the settings.
            settings.setTariff("dynamic");
            settings.setDynamicTariffProvider(provider);
            settings.setDynamicTariffProviderType(providerType.getTypeKey());
            settings.setOauth2Token(oauthToken);
            settings.setMeteringCode(meteringCode);
            saveSettings();
        }
    }

    /**
     * Companion class
     */
    public static final class Companion {
        /**
         * Holds no members; the public constructor ignores its marker argument and delegates here.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
