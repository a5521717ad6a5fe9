/*
 * Hosts the sign-in flow. At start a login fragment is placed in a container, and callbacks from
 * the login, forgot-password, reset-password and onboarding fragments then swap what fills that
 * container. A successful password login, or an OK result from the SSO activity, opens the main
 * screen and finishes this one. A shared text view acts as a back link whose current caption
 * decides where a tap leads. The support views start an email, or a phone call once the call
 * permission is granted.
 */
package com.fenlerel.fenlerel.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.ui.login.loginwithsso.LoginWithSsoActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;

import app.base.BaseActivity;
import app.connection.ConnectionError;
import app.forgotpassword.ForgotPasswordFragment;
import app.login.LoginFragment;
import app.resetpassword.ResetPasswordFragment;
import app.text.ActivityUtils;
import app.text.HtmlFormatter;
import devicebase.DeviceView;
import onboarding.OnboardingCallback;

public class LoginActivity extends BaseActivity<DeviceView> implements LoginFragment.LoginListener, ForgotPasswordFragment.ForgotPasswordListener, ResetPasswordFragment.ResetPasswordListener, OnboardingCallback {

    private LinearLayout loginContainer;
    private FrameLayout fragmentContainer;

    private TextView supportEmailTv;
    private TextView supportPhoneTv;
    private TextView serverTypeTv;
    private TextView rememberAccountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((FenleRelApp) getApplication()).getLoginComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        // The flag passed here is false, as in every call that puts LoginFragment back, whereas
        // the forgot and reset screens pass true.
        showFragment(LoginFragment.newInstance(), loginContainer.getId(), false);
        // The server type label is hidden on every creation, whatever the build.
        hideServerType();
        setupSupportViews();
    }

    @Override
    protected void onDestroy() {
        ((FenleRelApp) getApplication()).releaseLoginComponent();
        // Releases the login component that onCreate injected, pairing the two calls over the
        // activity's lifetime.
        super.onDestroy();
    }

    private void setupSupportViews() {
        supportEmailTv.setText(HtmlFormatter.underlined("support@vendor.example"));
        supportEmailTv.setOnClickListener(v -> openSupportEmail(v));

        supportPhoneTv.setText(getString(R.string.support, "+41 00 000 00 00"));
        supportPhoneTv.setOnClickListener(v -> callSupport(v));
    }

    private void hideServerType() {
        serverTypeTv.setVisibility(View.GONE);
    }

    private void bindViews() {
        fragmentContainer = findViewById(R.id.activity_login_fragment_container);
        loginContainer = findViewById(R.id.activity_login_container);
        supportEmailTv = findViewById(R.id.activity_login_support_email_tv);
        supportPhoneTv = findViewById(R.id.activity_login_support_phone_tv);
        serverTypeTv = findViewById(R.id.activity_login_server_type_tv);
        // This back-link view is the one whose visibility and caption onForgotPassword,
        // onEmailSubmitted and onBackClicked change, and whose caption toggleRememberAccount
        // reads.
        rememberAccountTv = (TextView) findViewById(R.id.fragment_forgot_password_remember_acc_tv);
        findViewById(R.id.fragment_forgot_password_remember_acc_tv).setOnClickListener(v -> onRememberAccountClicked(v));
    }

    private void openSupportEmail(View v) {
        ActivityUtils.sendSupportEmail(this, "", "");
    }

    private void callSupport(View v) {
        // Without CALL_PHONE, the request uses code 108. onRequestPermissionsResult matches that
        // code and places the call once it is granted, so one tap is enough.
        if (hasPermission(Manifest.permission.CALL_PHONE)) {
            ActivityUtils.callSupportNumber(this);
        } else {
            requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 108);
        }

    }

    private void openSsoLogin() {
        // onActivityResult does not check request code 3001 and acts on the result code alone.
        startActivityForResult(new Intent(this, LoginWithSsoActivity.class), 3001);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onComplete() {
        openSsoLogin();
    }

    @Override
    public void onBack() {
        // Pops the top back-stack entry, then adds a fresh login fragment.
        getSupportFragmentManager().popBackStack();
        addFragment(LoginFragment.newInstance(), loginContainer.getId(), false);
    }

    @Override
    public void onEmailSubmitted(String email) {
        // The back link only appears when the Oem check passes. Its caption is then the
        // back-to-login text, which makes toggleRememberAccount choose onBack.
        if (Oem.ENVISION.isCurrent()) {
            rememberAccountTv.setVisibility(View.VISIBLE);
            rememberAccountTv.setText(getResources().getString(R.string.back_to_login_page));
        }
        addFragment(ResetPasswordFragment.newInstance(email), loginContainer.getId(), true);
    }


    @Override
    public void onBackClicked() {
        // Hides the back link whatever the Oem, then returns to login.
        rememberAccountTv.setVisibility(View.GONE);
        addFragment(LoginFragment.newInstance(), loginContainer.getId(), false);
    }

    @Override
    public void onForgotPassword() {
        if (Oem.ENVISION.isCurrent()) {
            rememberAccountTv.setVisibility(View.VISIBLE);
            rememberAccountTv.setText(getResources().getString(R.string.i_remember_my_account));
        }
        addFragment(ForgotPasswordFragment.Companion.newInstance(), loginContainer.getId(), true);
    }

    private void onRememberAccountClicked(View v) {
        toggleRememberAccount();
    }

    @Override
    public void onLoginSucceeded() {
        openMain();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result opens the main screen. A cancelled result shows the "login_with_sso_error"
        // extra, and result code 1234 shows the maintenance dialog.
        if (resultCode == Activity.RESULT_OK) {
            openMain();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result may carry no intent, so the snackbar is shown only when data came
            // back.
            if (data != null) {
                showSnackbar(data.getStringExtra("login_with_sso_error"));
            }
        } else if (resultCode == 1234) {
            showListDialog(ConnectionError.SERVER_MAINTENANCE, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the array length because the platform may deliver an empty grant array when the
        // request is interrupted.
        if (requestCode == 108 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ActivityUtils.callSupportNumber(this);
        }
    }

    private void toggleRememberAccount() {
        // The caption "i_remember_my_account" is set only by onForgotPassword, so a tap from the
        // forgot screen calls onBackClicked and hides the link. Any other caption, such as the one
        // set by onEmailSubmitted, calls onBack, which pops the stack.
        if (rememberAccountTv.getText().equals(getResources().getString(R.string.i_remember_my_account))) {
            onBackClicked();
        } else {
            onBack();
        }
    }
}
