/*
 * Members-injection interface for the IP-search activity.
 */
package app.di;

import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;

public interface SearchIpInjector {
    void inject(SearchIpActivity activity);
}
