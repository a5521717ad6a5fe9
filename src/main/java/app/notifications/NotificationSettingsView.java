/*
 * Screen contract for showing the enabled flag and the send-after period, and for closing after a
 * save.
 */
package app.notifications;

import app.base.BaseView;

public interface NotificationSettingsView extends BaseView {
    void showNotificationEnabled(Boolean notificationEnabled);
    void showSendNotificationAfter(String notificationPeriod);
    void close();
}
