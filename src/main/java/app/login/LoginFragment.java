/*
 * Shows the login screen and passes user actions to the LoginPresenter. The login button and the
 * keyboard's Done action both read the email and password fields and call the presenter. The
 * presenter answers through the LoginView methods: field errors, field text for retries, and
 * success. Success and forgot-password go to the host activity when it implements LoginListener.
 * The SSO link calls onComplete on the host when it implements OnboardingCallback. Dependencies
 * are injected in onAttach before the base class attaches.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;

import app.base.BaseFragment;
import onboarding.OnboardingCallback;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView {

    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private EditText emailField;
    private EditText passwordField;
    /**
     * Set in onAttach only when the host implements LoginListener; otherwise it stays null and
     * every call through it is skipped.
     */
    private LoginListener listener;
    /**
     * Set in onAttach only when the host implements OnboardingCallback; null otherwise.
     */
    private OnboardingCallback navigator;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection needs the application from the host activity. Without a host, the presenter is
        // not injected.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getLoginComponent().inject(this);
        }
        super.onAttach(context);

        // The two host roles are checked separately, so a host may implement either one, both or
        // neither.
        if (getActivity() != null) {
            if (getActivity() instanceof LoginListener) {
                listener = (LoginListener) getActivity();
            }

            if (getActivity() instanceof OnboardingCallback) {
                navigator = (OnboardingCallback) getActivity();
            }
        }
    }

    /**
     * Implemented by the host activity to receive login success and the forgot-password request.
     */
    public interface LoginListener {
        void onLoginSucceeded();

        void onForgotPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Errors are set on the TextInputLayouts, while the text is read from the EditTexts inside
     * them.
     */
    private void bindViews(View view) {
        usernameLayout = view.findViewById(R.id.fragment_login_username);
        passwordLayout = view.findViewById(R.id.fragment_login_password);
        emailField = view.findViewById(R.id.fragment_login_email_et);
        passwordField = view.findViewById(R.id.fragment_login_password_et);

        view.findViewById(R.id.fragment_login_forgot_password_tv).setOnClickListener(this::onForgotPasswordClicked);
        view.findViewById(R.id.fragment_login_with_sso_tv).setOnClickListener(this::onSsoClicked);
        view.findViewById(R.id.fragment_login_login_btn).setOnClickListener(this::onLoginClicked);
        passwordField.setOnEditorActionListener(this::onEditorAction);
    }

    private void onForgotPasswordClicked(View view) {
        if (listener != null) {
            listener.onForgotPassword();
        }
    }

    /**
     * The SSO link completes onboarding through the navigator. onLoginSucceeded is called only
     * after a successful login.
     */
    private void onSsoClicked(View view) {
        if (navigator != null) {
            navigator.onComplete();
        }
    }

    private void onLoginClicked(View view) {
        attemptLogin();
    }

    /**
     * Only the Done action starts a login. Returning false leaves the event unconsumed, so the
     * editor's default handling for the action still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptLogin();
        }
        return false;
    }

    /**
     * Hides the keyboard before calling the presenter. All checks on the entered values happen in
     * the presenter.
     */
    private void attemptLogin() {
        hideKeyboard();
        presenter.login(emailField.getText().toString(), passwordField.getText().toString());
    }

    /**
     * The error stays on the password layout until the watcher added in onViewCreated clears it on
     * the next edit.
     */
    @Override
    public void showPasswordError(@StringRes int stringResId) {
        passwordLayout.setError(getString(stringResId));
    }

    /**
     * The presenter reads this, together with getPassword, to retry a login with whatever is in
     * the fields at that time.
     */
    @Override
    public String getEmail() {
        return emailField.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordField.getText().toString();
    }

    @Override
    public void showLoginSuccess() {
        // A successful login is handed to the host through onLoginSucceeded.
        if (listener != null) {
            listener.onLoginSucceeded();
        }
    }

    @Override
    protected void onExitAnimationEnd() {

    }

    @Override
    public void showEmailError(@StringRes int stringResId) {
        usernameLayout.setError(getString(stringResId));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // email input is always lowercased
        emailField.setFilters(new InputFilter[]{new InputFilter.AllCaps() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase();
            }
        }

        });

        // listener that clears edit text error when edit text is updated by the user
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text removes the email error shown by showEmailError.
                usernameLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // listener that clears edit text error when edit text is updated by the user
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text removes the password error shown by showPasswordError.
                passwordLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
