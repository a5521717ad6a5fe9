/*
 * Loads, saves and gates notification settings for the current user. refreshSettings pushes the
 * settings held by UserApi to the view. saveSettings shows progress, builds a new settings object
 * and sends it with the postal code; onSettingsSaved then hands the returned settings to
 * setNotificationSettings, hides progress and closes the view. isPushNotificationsRestricted asks
 * SubscriptionRules using the user's device settings.
 */
package app.notifications;

import android.content.Context;

import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.payments.Restrictions;

import api.remote.UserApi;

import app.base.BasePresenter2;

import billing.SubscriptionRules;

import prefs.SettingsStore;

public final class NotificationSettingsPresenterImpl extends BasePresenter2<NotificationSettingsView>
        implements NotificationSettingsPresenter {
    private final UserApi endUserInteractor;
    private final SubscriptionRules subscriptionsInfoUseCase;

    public NotificationSettingsPresenterImpl(Context appContext, SettingsStore preferenceHelper,
                                             UserApi endUserInteractor,
                                             SubscriptionRules subscriptionsInfoUseCase) {
        super(appContext, preferenceHelper);
        this.endUserInteractor = endUserInteractor;
        this.subscriptionsInfoUseCase = subscriptionsInfoUseCase;
    }

    /**
     * settings must not be null: it is dereferenced for both values even when no view is attached.
     */
    private void showSettings(NotificationSettings settings) {
        if (view != null) view.showNotificationEnabled(settings.isNotificationEnabled());
        if (view != null) view.showSendNotificationAfter(settings.formattedSendNotificationAfter());
    }

    private void onSettingsSaved(NotificationSettings result) {
        // If the view has detached before the response arrives, the whole success path is skipped,
        // including setNotificationSettings.
        if (isViewAttached()) {
            endUserInteractor.setNotificationSettings(result);
            // Pairs with the showProgress call at the start of saveSettings.
            if (view != null) view.hideProgress();

            if (view != null) view.close();
        }
    }

    @Override
    public boolean isPushNotificationsRestricted() {
        Restrictions restrictions = subscriptionsInfoUseCase.getRestrictions(endUserInteractor.getDeviceSettings());
        // A null restrictions object counts as not restricted.
        return restrictions != null && restrictions.isPushNotificationsRestricted();
    }

    @Override
    public void refreshSettings() {
        NotificationSettings settings = endUserInteractor.getNotificationSettings();
        showSettings(settings);
    }

    @Override
    public void saveSettings(Boolean notificationEnabled, String notificationPeriod) {
        if (view != null) view.showProgress();

        NotificationSettings settings = new NotificationSettings();
        // A null Boolean counts as false instead of failing on unboxing.
        settings.setNotificationEnabled(notificationEnabled != null && notificationEnabled);

        // A null or empty period falls back to "00:30". Any other string passes through unchecked,
        // so "01:00" stays "01:00".
        if (notificationPeriod == null || notificationPeriod.length() == 0) {
            notificationPeriod = "00:30";
        }

        settings.setSendNotificationAfter(notificationPeriod);

        // Sends the postal code with the new settings. onSettingsSaved receives the returned
        // settings, and createCallback supplies the second callback.
        endUserInteractor.updateNotificationSettings(
                endUserInteractor.getPostalCode(), settings,
                this::onSettingsSaved,
                createCallback()
        );
    }
}
