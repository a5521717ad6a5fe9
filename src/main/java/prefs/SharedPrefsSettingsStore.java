/*
 * Implements SettingsStore on one private SharedPreferences file, with a fixed key for each typed
 * setting and keys chosen by the caller for putValue and getValue. Writes use apply, so they take
 * effect in memory at once and reach disk in the background. The secure value is read and written
 * through SecureStore with the SecureStorage passed in, and clearKeepingBaseUrl restores two
 * entries after wiping the file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import app.security.SecureStorage;
import app.text.SecureStore;

/**
 * Store for the quick access for the application settings stored in SharedPreferences
 */

public class SharedPrefsSettingsStore implements SettingsStore {

	/**
	 * All keys share the one preferences file, so calling putValue with one of these strings would
	 * overwrite that typed setting.
	 */
	public static final String PREFERENCE_FILE_NAME = "solar_manager_installer";
	public static final String PREF_SAVED_BASE_URL = "installer_solar_saved_base_url";
	public static final String PREF_END_USER_PERMISSION = "solar_end_user_permission";
	public static final String PREF_USER_ROLE = "installer_solar_user_role";
	public static final String PREF_ROOT_USER = "installer_solar_root_user";
	public static final String SHARED_PREFS_USERNAME_KEY = "installer_solar_username";
	public static final String SHARED_PREFS_LANGUAGE_KEY = "installer_solar_language";
	public static final String SHARED_PREFS_MAINTENANCE_MESSAGE_KEY = "installer_solar_maintenance_message_id";
	public static final String SHARED_PREFS_EXPERT_MODE_WARNING_DIALOG_KEY = "installer_solar_expert_mode_warning_dialog";

	private SecureStorage keyStore;

	private SharedPreferences prefs;


	public SharedPrefsSettingsStore(Context context, SecureStorage keyStore) {
		// MODE_PRIVATE makes the file readable only by this app.
		prefs = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		this.keyStore = keyStore;
	}

	@Override
	public void setExpertModeWarningShown(boolean isExpertModeShown) {
		prefs.edit().putBoolean(SHARED_PREFS_EXPERT_MODE_WARNING_DIALOG_KEY, isExpertModeShown).apply();
	}

	@Override
	public void setUsername(String userName) {
		prefs.edit().putString(SHARED_PREFS_USERNAME_KEY, userName).apply();
	}

	@Override
	public void setAdmin(boolean userAdmin) {
		prefs.edit().putBoolean(PREF_USER_ROLE, userAdmin).apply();
	}

	@Override
	public void putValue(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	@Override
	public String getSecureValue() {
		return SecureStore.get(prefs, keyStore);
	}

	@Override
	public void setLanguage(String languageKey) {
		prefs.edit().putString(SHARED_PREFS_LANGUAGE_KEY, languageKey).apply();
	}

	@Override
	public boolean isExpertModeWarningShown() {
		return prefs.getBoolean(SHARED_PREFS_EXPERT_MODE_WARNING_DIALOG_KEY, false);
	}

	@Override
	public String getValue(String key) {
		// A missing key gives an empty string rather than null.
		return prefs.getString(key, "");
	}

	@Override
	public void setMaintenanceMessageId(Long messageId) {
		// messageId is unboxed for putLong, so a null Long throws NullPointerException.
		prefs.edit().putLong(SHARED_PREFS_MAINTENANCE_MESSAGE_KEY, messageId).apply();
	}

	@Override
	public Long getMaintenanceMessageId() {
		return prefs.getLong(SHARED_PREFS_MAINTENANCE_MESSAGE_KEY, 0L);
	}

	@Override
	public boolean isEndUserPermitted() {
		return prefs.getBoolean(PREF_END_USER_PERMISSION, false);
	}

	public String getSavedBaseUrl() {
		return prefs.getString(PREF_SAVED_BASE_URL, null);
	}

	public void setSavedBaseUrl(String url) {
		prefs.edit().putString(PREF_SAVED_BASE_URL, url).apply();
	}

	@Override
	public void clearKeepingBaseUrl() {
		// Both values are read before the clear, since they are gone afterwards. A base URL that
		// was never saved is null, and putString with null removes the key; a maintenance ID that
		// was never set comes back as 0 and is written back as 0.
		long maintenanceId = getMaintenanceMessageId();
		String baseUrl = getSavedBaseUrl();
		prefs.edit().clear().apply();
		setSavedBaseUrl(baseUrl);
		setMaintenanceMessageId(maintenanceId);
	}

	@Override
	public boolean isAdmin() {
		return prefs.getBoolean(PREF_USER_ROLE, false);
	}

	@Override
	public boolean isRootUser() {
		return prefs.getBoolean(PREF_ROOT_USER, false);
	}

	@Override
	public AppLang getLanguage() {
		// An unset language falls back to EN's API key, so EN is what gets looked up.
		String languageKey = prefs.getString(SHARED_PREFS_LANGUAGE_KEY, AppLang.EN.getLanguageApiKey());
		if (languageKey != null) {
			return AppLang.getLanguageByApiKey(languageKey);
		}
		return AppLang.EN;
	}

	@Override
	public void setSecureValue(String string) {
		SecureStore.put(string, prefs, keyStore);
	}

	@Override
	public boolean hasSecureValue() {
		// Both a null and an empty secure value count as absent.
		return !TextUtils.isEmpty(getSecureValue());
	}

	@Override
	public void setRootUser(boolean isRootUser) {
		prefs.edit().putBoolean(PREF_ROOT_USER, isRootUser).apply();
	}

	@Override
	public void setEndUserPermission(boolean isEndUserPermitted) {
		prefs.edit().putBoolean(PREF_END_USER_PERMISSION, isEndUserPermitted).apply();
	}
}
