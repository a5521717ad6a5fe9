/*
 * Contract the login presenter drives: field errors, current field text for retries, and success.
 */
package app.login;

import androidx.annotation.StringRes;

import app.base.BaseView;

public interface LoginView extends BaseView {
    void showPasswordError(@StringRes int stringResId);

    String getEmail();

    String getPassword();

    void showLoginSuccess();

    void showEmailError(@StringRes int stringResId);
}
