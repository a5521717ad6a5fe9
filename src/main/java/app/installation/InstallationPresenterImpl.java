/*
 * Drives the installation screen by reading the cached device settings from the end-user API and
 * the current user's rights from the user repository, then sending server requests whose results
 * update the view. The device settings are state shared by every method: refreshUser replaces
 * them, and changing notifications or gateway activation calls refreshUser after success so later
 * reads see the new values. The firmware check runs as a chain: checkFirmwareUpdate asks for the
 * installed version, then handleVersionCheck compares it with the available one using
 * isVersionNewer. Most view calls are guarded by isViewAttached and a null check, because results
 * arrive asynchronously.
 */
package app.installation;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.gson.JsonObject;
import app.base.BasePresenter2;
import api.remote.UserApi;
import api.remote.UserRepository;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import prefs.SettingsStore;

/**
 * Each server call passes a lambda to a static helper below, and the helper receives the presenter
 * explicitly, plus createCallback() as a second callback.
 */
public final class InstallationPresenterImpl extends BasePresenter2<InstallationView> implements InstallationPresenter {

    private final SettingsStore preferenceHelper;
    private final UserApi endUserInteractor;

    private final UserRepository userInteractor;

    public InstallationPresenterImpl(Context context, SettingsStore preferenceHelper, UserApi endUserInteractor, UserRepository userInteractor) {
        super(context, preferenceHelper);
        this.preferenceHelper = preferenceHelper;
        this.endUserInteractor = endUserInteractor;
        this.userInteractor = userInteractor;
    }

    @Override
    public void refreshUser() {
        UserApi endUserInteractor = this.endUserInteractor;
        // The user is fetched by the stored mobile number, and saveUser writes the result back as
        // the device settings that the other methods read.
        endUserInteractor.fetchUser(endUserInteractor.getMobileNumber(), user -> saveUser(this, user), createCallback());
    }

    @Override
    public void updateInstallationState() {

        Boolean isInstallationFinished = this.endUserInteractor.getDeviceSettings().isInstallationFinished();
        // A null flag means the state is unknown, so the view is left unchanged rather than shown
        // as unfinished.
        if (isInstallationFinished == null) {
            return;
        } else {
            boolean finished = isInstallationFinished.booleanValue();
            if (isViewAttached()) {
                InstallationView view1 = view;
                if (view1 != null)
                    view1.setInstallationFinished(finished);
            }
        }
    }

    @Override
    public void removeGateway() {
        // Nothing happens without an attached view, so the progress state and the request are
        // never split.
        if (isViewAttached()) {
            InstallationView view1 = view;
            if (view1 != null) {
                view1.showRemovingGateway();
            }
            UserApi endUserInteractor = this.endUserInteractor;
            String gatewayId = endUserInteractor.getDeviceSettings().gatewayId();
            // A missing gateway id is sent as an empty string rather than null; the same
            // substitution is made before each gateway request below.
            if (gatewayId == null) gatewayId = "";
            endUserInteractor.fetchSubscription(gatewayId, result -> onGatewayRemoved(this, result), createCallback());
        }
    }

    @Override
    public void setUserNotification(boolean switchedOn) {

        UserApi endUserInteractor = this.endUserInteractor;
        String id = endUserInteractor.getDeviceSettings().id();
        if (id == null) id = "";
        // On success the user is reloaded, so the cached settings pick up the changed consent.
        endUserInteractor.updateMarketingConsent(id, switchedOn, result -> onUserNotificationChanged(this, result), createCallback());
    }

    @Override
    public void applySupportContact() {
        Boolean isContactGiven = this.endUserInteractor.getDeviceSettings().supportContact();
        if (isContactGiven != null) {
            boolean contactGiven = isContactGiven.booleanValue();
            if (isViewAttached()) {
                view.showSupportContact(contactGiven);
            }
        }
    }

    @Override
    public void checkInstallationRights() {
        // The request is made only for users without read-only rights in the current installation
        // state; handleInstallationFinished checks the same condition again when the answer
        // arrives.
        if (!this.userInteractor.getCurrentUser().readOnlyRights(this.endUserInteractor.getDeviceSettings().isInstallationFinished())) {
            UserApi endUserInteractor = this.endUserInteractor;
            endUserInteractor.verifyEmail(endUserInteractor.getDeviceSettings().id(), finished -> handleInstallationFinished(this, finished), createCallback());
        }
    }

    @Override
    public void loadGatewayStatus() {
        UserApi endUserInteractor = this.endUserInteractor;
        String gatewayId = endUserInteractor.getDeviceSettings().gatewayId();
        if (gatewayId == null) gatewayId = "";
        endUserInteractor.fetchInvoices(gatewayId, null, result -> handleGatewayStatus(this, result), createCallback());
    }

    @Override
    public void setGatewayEnabled(boolean enabled) {
        UserApi endUserInteractor = this.endUserInteractor;
        String gatewayId = endUserInteractor.getDeviceSettings().gatewayId();
        if (gatewayId == null) gatewayId = "";
        endUserInteractor.updateSubscription(gatewayId, enabled, result -> onGatewayActivationChanged(this, result), createCallback());
    }

    private void fetchGatewayVersion(String availableVersion) {
        UserApi endUserInteractor = this.endUserInteractor;
        String gatewayId = endUserInteractor.getDeviceSettings().gatewayId();
        if (gatewayId == null) gatewayId = "";
        // The lambda captures availableVersion so the callback can compare it with the installed
        // version the server returns.
        endUserInteractor.requestPasswordReset(gatewayId, installedVersion -> handleVersionCheck(this, availableVersion, installedVersion), createCallback());
    }

    @Override
    public void checkFirmwareUpdate() {
        String availableVersion = this.endUserInteractor.getDeviceSettings().availableFirmwareVersion();
        // With no available version known, neither the request nor the view update happens.
        if (availableVersion != null) {
            fetchGatewayVersion(availableVersion);
            InstallationView view1 = view;
            if (view1 != null) {
                view1.showAvailableFirmware(availableVersion);
            }
        }
    }

    @Override
    public void updateAccessRights() {
        if (isViewAttached()) {
            if (this.userInteractor.getCurrentUser().isSupportUser()) {
                InstallationView view1 = view;
                if (view1 != null) {
                    view1.showSupportUserOptions();
                }
            }
            // Installation options appear only when the user is not read-only and the end user is
            // not permitted in preferences; the four views are shown together.
            if (!this.userInteractor.getCurrentUser().readOnlyRights(this.endUserInteractor.getDeviceSettings().isInstallationFinished()) && !this.preferenceHelper.isEndUserPermitted()) {
                InstallationView view1 = view;
                if (view1 != null) {
                    view1.showInstallationOptions();
                }
                InstallationView view2 = view;
                if (view2 != null) {
                    view2.showInstallationStatus();
                }
                InstallationView view3 = view;
                if (view3 != null) {
                    view3.showAvailableVersions();
                }
                InstallationView view4 = view;
                if (view4 != null) {
                    view4.showInstallationComplete();
                }
            }

            if (userInteractor.getCurrentUser().readInstallRightsInstallerEmployee())
                view.showInstallerEmployeeRights();
        }
    }

    // Compares dot-separated versions part by part; non-numeric parts count as 0
    private boolean isVersionNewer(String version1, String version2) {
        // A null or empty version on either side is never reported as newer.
        if ((version1 != null ? version1.length() : 0) == 0 || (version2 != null ? version2.length() : 0) == 0) {
            return false;
        }
        // Each part is trimmed and parsed, and any part that does not parse becomes 0, so "1.a"
        // reads as [1, 0].
        List v1parts = StringsKt.split(version1, new String[]{"."}, false, 0);
        Collection v1numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(v1parts, 10));

        for (Object item : v1parts) {
            String part = (String) item;
            Integer num = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) part).toString());
            v1numbers.add(num != null ? num : 0);
        }

        List v1 = CollectionsKt.toMutableList(v1numbers);
        List v2parts = StringsKt.split(version2, new String[]{"."}, false, 0);
        Collection v2numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(v2parts, 10));

        for (Object item : v2parts) {
            String part = (String) item;
            Integer num = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) part).toString());
            v2numbers.add(num != null ? num : 0);
        }

        List v2 = CollectionsKt.toMutableList(v2numbers);

        // The first differing part decides the result: "2.10" against "2.9" gives [2, 10] and [2,
        // 9], the 2s are removed, and 10 > 9 returns true.
        while (!v1.isEmpty() && !v2.isEmpty()) {
            if (((Number) CollectionsKt.first(v1)).intValue() != ((Number) CollectionsKt.first(v2)).intValue()) {
                return !(((Number) CollectionsKt.first(v1)).intValue() <= ((Number) CollectionsKt.first(v2)).intValue());
            }

            v1.remove(0);
            v2.remove(0);
        }

        // When every shared part is equal, only a longer first version wins: "1.2.1" against "1.2"
        // is true, while "1.2" against "1.2.0" is false.
        return ((Collection) v2).size() < ((Collection) v1).size();
    }

    /**
     * Replaces the cached device settings, so the next getDeviceSettings() reads the fetched user.
     */
    private static final void saveUser(InstallationPresenterImpl presenter, User user) {
        presenter.endUserInteractor.setDeviceSettings(user);
    }

    private static final void handleInstallationFinished(InstallationPresenterImpl presenter, Boolean it) {
        // The rights are re-read from the settings at callback time, and the prompt needs the
        // server answer to be true as well.
        if (!presenter.userInteractor.getCurrentUser().readOnlyRights(presenter.endUserInteractor.getDeviceSettings().isInstallationFinished().booleanValue()) && it && !presenter.preferenceHelper.isEndUserPermitted()) {
            presenter.view.showSetupPrompt();
        }
    }

    private static final void handleGatewayStatus(InstallationPresenterImpl presenter, JsonObject result) {
        if (presenter.isViewAttached()) {
            InstallationView view1 = presenter.view;
            if (view1 != null) {
                view1.showGatewayLoaded();
            }
        }
    }

    private static final void onGatewayActivationChanged(InstallationPresenterImpl presenter, JsonObject result) {
        // The reply body is ignored; a reload brings the new activation state into the cached
        // settings.
        presenter.refreshUser();
    }

    private static final void onUserNotificationChanged(InstallationPresenterImpl presenter, JsonObject result) {
        presenter.refreshUser();
    }

    private static final void onGatewayRemoved(InstallationPresenterImpl presenter, JsonObject result) {
        // The view is updated in this order: gateway options hidden, then shown again, then
        // removal reported.
        InstallationView view1 = presenter.view;
        if (view1 != null) {
            view1.hideGatewayOptions();
        }
        InstallationView view2 = presenter.view;
        if (view2 != null) {
            view2.showGatewayOptions();
        }
        InstallationView view3 = presenter.view;
        if (view3 != null) {
            view3.showRemovedGateway();
        }
    }

    private static final void handleVersionCheck(InstallationPresenterImpl presenter, String availableVersion, String installedVersion) {
        if (presenter.isViewAttached()) {
            // When the available firmware is newer than the installed one, showFirmwareUpToDate is
            // called; otherwise the gateway options are hidden.
            if (presenter.isVersionNewer(availableVersion, installedVersion)) {
                InstallationView view1 = presenter.view;
                if (view1 != null) {
                    view1.showFirmwareUpToDate();
                }
            } else {
                InstallationView view1 = presenter.view;
                if (view1 != null) {
                    view1.hideGatewayOptions();
                }
            }

            // Installed version and gateway info are shown, and refreshing stops, in both cases.
            InstallationView view1 = presenter.view;
            if (view1 != null) {
                view1.showServerVersion(installedVersion);
            }
            InstallationView view2 = presenter.view;
            if (view2 != null) {
                view2.showGatewayInfo();
            }

            InstallationView view3 = presenter.view;
            if (view3 != null) {
                view3.stopRefreshing();
            }
        }
    }

}
