/*
 * Members-injection interface for the splash and login activities and the login, forgot-password
 * and reset-password fragments.
 */
package app.di;

import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import app.forgotpassword.ForgotPasswordFragment;
import app.login.LoginFragment;
import app.resetpassword.ResetPasswordFragment;

public interface LoginInjector {

    void inject(LoginFragment loginFragment);

    void inject(ResetPasswordFragment resetPasswordFragment);

    void inject(LoginActivity loginActivity);

    void inject(SplashActivity activity);

    void inject(ForgotPasswordFragment resetPasswordFragment);
}
