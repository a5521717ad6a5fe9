package app.base;

import android.content.Context;

import app.connection.ConnectionError;
import error.ErrorFragment;

public interface BaseView {

	void showProgress();

	void showUpgradeDialog(boolean currentSubscription);

	void showListDialog(ConnectionError error, ErrorFragment.RetryListener retryListener);

	void hideProgress();

	void logout();

	void showSnackbar(String message);

	void showMessage(int resId, Object... args);

	/**
	 * BaseActivity returns itself. BaseFragment returns getActivity(), which its other methods treat as
	 * possibly null.
	 */
	Context getContext2();
}
