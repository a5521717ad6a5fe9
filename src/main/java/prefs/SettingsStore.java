/*
 * Settings contract for the app: typed flags and values for user role, language, maintenance
 * message, expert-mode warning and end-user permission. It also holds free-form string values
 * under keys the caller chooses, plus one secure value.
 */
package prefs;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

/**
 * Store for the quick access for the application settings stored in SharedPreferences
 */
public interface SettingsStore {

    void setExpertModeWarningShown(boolean isExpertModeShown);

    void setUsername(String userName);

    void setAdmin(boolean userAdmin);

    void putValue(String string, String value);

    String getSecureValue();

    void setLanguage(String lang);

    boolean isExpertModeWarningShown();

    String getValue(String string);

    void setMaintenanceMessageId(Long messageId);

    Long getMaintenanceMessageId();

    boolean isEndUserPermitted();

    /**
     * Wipes the stored settings but keeps the saved base URL and, in SharedPrefsSettingsStore, the
     * maintenance message ID.
     */
    void clearKeepingBaseUrl();

    boolean isAdmin();

    boolean isRootUser();

    AppLang getLanguage();

    void setSecureValue(String data);

    boolean hasSecureValue();

    void setRootUser(boolean rootUser);

    void setEndUserPermission(boolean isEndUserPermitted);
}
