/*
 * Members-injection interface for the SSO login activity and its web-view fragment.
 */
package app.di;

import com.fenlerel.fenlerel.ui.login.loginwithsso.LoginWithSsoActivity;

import app.sso.SsoWebViewFragment;

public interface LoginWithSsoInjector {
    void inject(SsoWebViewFragment fragment);

    void inject(LoginWithSsoActivity activity);
}
