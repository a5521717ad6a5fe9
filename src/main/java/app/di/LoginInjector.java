package app.di;

import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import app.forgotpassword.ForgotPasswordFragment;
import app.login.LoginFragment;
import app.resetpassword.ResetPasswordFragment;

/**
 * The fragments use numbered names inject2 and inject3; both activities share the plain inject
 * overload.
 */
public interface LoginInjector {

    void inject(LoginFragment loginFragment);

    void inject2(ResetPasswordFragment resetPasswordFragment);

    void inject(LoginActivity loginActivity);

    void inject(SplashActivity activity);

    void inject3(ForgotPasswordFragment resetPasswordFragment);
}
