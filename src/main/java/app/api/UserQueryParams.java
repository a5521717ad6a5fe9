/*
 * Collects the query parameters for a user list request in a key-sorted TreeMap: page size, page
 * start, sort order, name search and filter keys. Filters go in through putString. hasFilters and
 * removeAllFilters both work on the same six keys: company, hasErrors, signal, status_contains,
 * isInstallationCompleted and supportContractFlag. getAllEntries returns the map itself, so later
 * changes show in it.
 */
package app.api;

import api.remote.PreferenceStore;

import java.util.Map;
import java.util.TreeMap;

public final class UserQueryParams implements PreferenceStore {
    /**
     * Shared Builder instance; Builder has only a private constructor and no other members.
     */
    public static final Builder BUILDER = new Builder();
    /**
     * Copy of the value stored under "company", kept in step by putString and removeCompanyFilter.
     */
    private String companyFilter;
    private final Map<String, String> params = new TreeMap();
    private String sortOrder;

    public enum ActivityState {
        ACTIVE("active"),
        PENDING("pending user confirmation"),
        DEACTIVATED("deactivated");
        
        private final String label;

        private ActivityState(String str) {
            this.label = str;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    public static final class Builder {
        private Builder() {
        }
    }

    public enum ConnectionState {
        CONNECTED("connected"),
        NOT_CONNECTED("not connected");
        
        private final String label;

        private ConnectionState(String str) {
            this.label = str;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * Every new instance starts with a page size of 20 and an ascending last name sort, so a
     * request built before any other call still carries both.
     */
    public UserQueryParams() {
        this.params.put("_limit", "20");
        this.sortOrder = "last_name:asc";
        this.params.put("_sort", this.sortOrder);
    }

    private final void removeInstallationFilter() {
        this.params.remove("isInstallationCompleted");
    }

    private final void removeSupportFlagFilter() {
        this.params.remove("supportContractFlag");
    }

    @Override
    public void removeCompanyFilter() {
        this.params.remove("company");
        this.companyFilter = null;
    }

    @Override
    public String getCompanyFilter() {
        return this.companyFilter;
    }

    @Override
    public Map<String, String> getAllEntries() {
        return this.params;
    }

    @Override
    public boolean hasCompanyFilter() {
        // Reads the map, not companyFilter.
        return this.params.containsKey("company");
    }

    /**
     * Restricts the search to last and first name and stores the query; clearSearch removes both
     * entries again.
     */
    @Override
    public void setSearch(String searchQuery) {
        this.params.put("fields", "last_name,first_name");
        this.params.put("search", searchQuery);
    }

    public void removeStatusFilter() {
        this.params.remove("status_contains");
    }

    public void removeSignalFilter() {
        this.params.remove("signal");
    }

    /**
     * A "company" key is also mirrored into companyFilter, keeping getCompanyFilter in step with
     * the map.
     */
    @Override
    public void putString(String key, String value) {
        // Other keys, such as signal or hasErrors, only go into the map, where hasFilters sees
        // them.
        if ("company".equals(key)) {
            this.companyFilter = value;
        }
        this.params.put(key, value);
    }

    public void removeErrorsFilter() {
        this.params.remove("hasErrors");
    }

    @Override
    public void setPageStart(int i) {
        // Stored as decimal text; for example, 40 becomes "40".
        this.params.put("_start", String.valueOf(i));
    }

    @Override
    public void setSortDescending(boolean descending) {
        // true gives "last_name:desc" and false gives "last_name:asc". The field and the map entry
        // are written together.
        this.sortOrder = "last_name" + (descending ? ":desc" : ":asc");
        this.params.put("_sort", this.sortOrder);
    }

    @Override
    public boolean hasFilters() {
        // Search, page start, page size and sort do not count as filters.
        return this.params.containsKey("hasErrors") || this.params.containsKey("signal") || this.params.containsKey("status_contains") || this.params.containsKey("isInstallationCompleted") || this.params.containsKey("supportContractFlag") || this.params.containsKey("company");
    }

    @Override
    public void clearSearch() {
        this.params.remove("fields");
        this.params.remove("search");
    }

    @Override
    public void removeAllFilters() {
        // Removes only the filter keys; page size, sort, page start and search stay in the map.
        removeErrorsFilter();
        removeSignalFilter();
        removeStatusFilter();
        removeCompanyFilter();
        removeSupportFlagFilter();
        removeInstallationFilter();
    }
}
