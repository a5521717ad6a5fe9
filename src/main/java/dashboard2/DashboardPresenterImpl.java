/*
 * Drives the dashboard screen by building its URL from the user's postal code, the stored secure
 * value and a remembered dashboard name, then handing that URL to the view. Each finished page
 * load saves the text after the URL's sixth slash under the postal code, so the next load starts
 * from that name. Article requests show progress, go through the gateway client and end with the
 * response HTML in the view.
 */
package dashboard2;

import android.content.Context;

import java.io.IOException;

import api.remote.GatewayApi;
import api.remote.UserApi;
import app.base.BasePresenter2;
import app.text.DashboardUrls;
import prefs.SettingsStore;
import okhttp3.ResponseBody;

public class DashboardPresenterImpl extends BasePresenter2<DashboardView> implements DashboardPresenter {

    private UserApi userApi;
    private SettingsStore settingsStore;
    private GatewayApi apiClient;

    public DashboardPresenterImpl(Context context,
                                  SettingsStore settingsStore,
                                  UserApi userApi,
                                  GatewayApi apiClient) {
        super(context, settingsStore);
        this.userApi = userApi;
        this.settingsStore = settingsStore;
        this.apiClient = apiClient;
    }

    @Override public void loadDashboard() {

        // Reads the name that onUrlLoaded saved; SharedPrefsSettingsStore returns an empty string
        // when none was stored yet.
        String dashboardName = settingsStore.getValue(userApi.getPostalCode());

        String supportUrl = DashboardUrls.buildDashboardUrl(userApi.getPostalCode(), settingsStore.getSecureValue(), dashboardName);
        view.loadUrl(supportUrl);
    }

    /**
     * Returns everything after index i, without the character at i itself, because the
     * pre-increment skips it. The result is empty when i is the last index or beyond it.
     */
    private String substringFrom(String url, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        if (i < url.length()) {
            while (++i < url.length()) {
                stringBuilder.append(url.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    private void writeResponseBody(ResponseBody body) {
        view.hideProgress();
        try {
            view.loadHtml(body.string());
        } catch (IOException e) {
            e.getLocalizedMessage();
        }
    }

    @Override public void openArticle(String url) {
        view.showProgress();
        apiClient.deleteCar(url, this::writeResponseBody, createCallback());
    }

    /**
     * Returns the index of the sixth slash, or -1 when there are fewer than six. For
     * a//b/c/d/e/name it is the slash before name, so onUrlLoaded stores name.
     */
    private int indexOfSixthSlash(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '/') {
                count++;
            }
            if (count == 6) {
                return i;
            }
        }
        return -1;
    }

    @Override public void onUrlLoaded(String url) {
        int index = indexOfSixthSlash(url);
        if (index == -1) {
            return;
        }
        String dashboardName = substringFrom(url, index);
        settingsStore.putValue(userApi.getPostalCode(), dashboardName);
    }
}
