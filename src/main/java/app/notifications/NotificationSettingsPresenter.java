/*
 * Presenter contract for showing and saving notification settings and checking the
 * push-notification restriction.
 */
package app.notifications;

import app.base.BasePresenter;

public interface NotificationSettingsPresenter extends BasePresenter {
    void refreshSettings();
    void saveSettings(Boolean notificationEnabled, String notificationPeriod);
    boolean isPushNotificationsRestricted();
}
