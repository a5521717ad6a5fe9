package api.remote;

import java.util.Map;

/**
 * Keys and values are Strings in putString, removeKey and getAllEntries. Other settings have their
 * own typed accessors.
 */
public interface PreferenceStore extends RemoteService {

    public void clearAll();

    public void putString(String key, String value);

    public Map<String, String> getAllEntries();

    public void setDarkMode(boolean enabled);

    public boolean isFirstLaunch();

    public String getDeviceToken();

    public void setTheme(int thIdx);

    public boolean isOnboardingDone();

    public void notifyChanged();

    public void removeKey(String key);

    public void commit();
}
