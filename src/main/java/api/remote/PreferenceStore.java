package api.remote;

import java.util.Map;

/**
 * Keys and values are Strings in putString, setSearch and getAllEntries. Other settings have their
 * own typed accessors.
 */
public interface PreferenceStore extends RemoteService {

    public void removeCompanyFilter();

    public void putString(String key, String value);

    public Map<String, String> getAllEntries();

    public void setSortDescending(boolean descending);

    public boolean hasCompanyFilter();

    public String getCompanyFilter();

    public void setPageStart(int start);

    public boolean hasFilters();

    public void removeAllFilters();

    public void setSearch(String searchQuery);

    public void clearSearch();
}
