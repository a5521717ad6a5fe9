/*
 * Hosts the registration screen: it takes the registration dependency graph from the application,
 * reads a PredefinedRegistrationUserDataModel from the launching intent and shows a
 * RegistrationFragment built from it. When the fragment asks for login, the activity opens
 * LoginActivity and finishes itself. The component obtained in onCreate is released again in
 * onDestroy.
 */
package com.fenlerel.fenlerel.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;
import com.fenlerel.fenlerel.ui.login.LoginActivity;

import app.base.BaseActivity;
import app.screen.ScreenContract;
import ui.registration.RegistrationFragment;

public class RegistrationActivity extends BaseActivity<ScreenContract> implements RegistrationFragment.Listener {

	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		((FenleRelApp) getApplication()).getRegistrationComponent().inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		findContainer();

		Bundle bundle = getIntent().getExtras();
		// A missing extras bundle and a missing "USER_REGISTRATION_DATA" parcelable end the same
		// way: a snackbar, and no fragment is shown.
		if (bundle != null) {
			PredefinedRegistrationUserDataModel userData = bundle.getParcelable("USER_REGISTRATION_DATA");
			if (userData != null) {
				showFragment(RegistrationFragment.newInstance(userData), container.getId(), false);
			} else {
				showSnackbar(getString(R.string.activity_registration_fail_get_data));
			}
		} else {
			showSnackbar(getString(R.string.activity_registration_fail_get_data));
		}
	}

	@Override
	protected void onDestroy() {
		((FenleRelApp) getApplication()).releaseRegistrationComponent();
		super.onDestroy();
	}

	private void findContainer() {
		container = findViewById(R.id.activity_login_container);
	}

	@Override
	public void onLoginRequested() {
		startActivityAndFinish(LoginActivity.class);
	}

	/**
	 * Finishing right after starting the target removes this screen from the back stack, so back
	 * from login does not return to registration.
	 */
	private void startActivityAndFinish(Class activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
		finish();
	}
}
