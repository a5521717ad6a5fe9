/*
 * Base screen for presenter-driven activities. It wraps every layout in a shared frame that holds
 * a progress bar, blocks all touches while that bar shows, and hosts fragments through an injected
 * navigator. A network receiver is registered in onCreate and unregistered in onDestroy; it calls
 * onNetworkLost and onNetworkRestored, which animate contentView open or shut and notify the
 * visible BaseFragment. The presenter is attached in onCreate only if it was injected before then.
 * It is disposed in onDestroy, then detached and dropped when the window detaches.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.login.LoginActivity;
import com.fenlerel.fenlerel.ui.login.loginwithsso.LoginWithSsoActivity;
import com.fenlerel.fenlerel.ui.registration.RegistrationActivity;

import java.util.Locale;

import app.connection.ConnectionError;
import app.dialog2.PremiumFeatureDialog;
import app.dialog2.UpgradeDialog;
import app.text.DensityUtil;
import app.text.FragmentNavigator;
import app.text.LocaleContextWrapper;
import app.text.NetworkChangeReceiver;
import error.ErrorFragment;

public abstract class BaseActivity<T extends BasePresenter> extends base.HostActivity
		implements BaseView, NetworkChangeReceiver.NetworkListener {
	/**
	 * Set by BaseActivityMembersInjector. It becomes null after onDetachedFromWindow, so the
	 * lifecycle methods check it before use.
	 */
	protected T presenter;
	FragmentNavigator fragmentNavigator;

	/**
	 * Looked up only in setContentView, so showProgress and hideProgress need a prior
	 * setContentView call.
	 */
	ProgressBar progressBar;
	/**
	 * Assigned by subclasses. The network callbacks animate it and do nothing when it is null;
	 * expandView also needs its layout params to be ConstraintLayout.LayoutParams.
	 */
	protected View contentView;
	/**
	 * True between showProgress and hideProgress; while it is true, dispatchTouchEvent swallows
	 * every touch.
	 */
	private boolean touchBlocked;
	private BroadcastReceiver networkReceiver;

	/**
	 * Shrinks the view linearly from its measured height to zero over duration milliseconds, then
	 * hides it. From 120 px, at interpolated time 0.25 the height is 120 - (int) 30 = 90 px. On
	 * the last frame the view is set GONE rather than given height 0.
	 */
	private void collapseView(final View view, int duration) {
		if (view == null) {
			return;
		}

		// Captured once before animating, so each frame scales from the starting height, not from
		// the already shrunken one.
		final int initialHeight = view.getMeasuredHeight();

		Animation animation =
				new Animation() {
					@Override
					protected void applyTransformation(
							float interpolatedTime, Transformation transformation) {
						if (interpolatedTime == 1) {
							view.setVisibility(View.GONE);
						} else {
							view.getLayoutParams().height =
									initialHeight - (int) (initialHeight * interpolatedTime);
							view.requestLayout();
						}
					}

					@Override
					public boolean willChangeBounds() {
						return true;
					}
				};

		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	/**
	 * Brings the view above its siblings and grows its height from 0 to a fixed 50 dp over
	 * duration milliseconds. On a screen with density 2.0 that is 100 px, so halfway through the
	 * height is 50 px.
	 */
	private void expandView(final View view, int duration) {
		if (view == null) {
			return;
		}
		view.bringToFront();
		view.setVisibility(View.VISIBLE);

		// The cast fails unless the view's layout params are ConstraintLayout.LayoutParams.
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
		// Window width minus the view's horizontal margins, used as the upper bound of the measure
		// pass.
		int targetWidth =
				getWindow().getDecorView().getWidth() - params.leftMargin - params.rightMargin;
		view.measure(
				View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
		final int targetHeight = (int) DensityUtil.dpToPx(50.0F, this);

		// The view is already VISIBLE, so it starts at zero height and grows from nothing.
		view.getLayoutParams().height = 0;

		Animation animation =
				new Animation() {
					@Override
					protected void applyTransformation(
							float interpolatedTime, Transformation transformation) {
						view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
						view.requestLayout();
					}

					@Override
					public boolean willChangeBounds() {
						return true;
					}
				};
		animation.setDuration(duration);
		view.startAnimation(animation);
	}

	/**
	 * Callback given to UpgradeDialog. It forwards to the presenter's retry, which is a no-op
	 * unless the presenter overrides it.
	 */
	private void onRetry() {
		presenter.retry();
	}

	/**
	 * Listens for connectivity and airplane-mode changes, and reports them to this activity
	 * through NetworkListener.
	 */
	private void registerNetworkReceiver() {
		networkReceiver = new NetworkChangeReceiver();
		((NetworkChangeReceiver) networkReceiver).setListener(this);
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		registerReceiver(networkReceiver, intentFilter);
	}

	private void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			((NetworkChangeReceiver) networkReceiver).clearListener();
			unregisterReceiver(networkReceiver);
		}
	}

	@Override
	public void showProgress() {
		// Touches are blocked from this call on, until hideProgress clears the flag.
		touchBlocked = true;
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showUpgradeDialog(boolean currentSubscription) {
		DialogFragment fragment;
		String tag;
		// When true, the upgrade dialog is shown, and its action calls presenter.retry. When
		// false, an info dialog with no callback is shown. The two tags keep them apart in the
		// fragment manager.
		if (currentSubscription) {
			fragment = UpgradeDialog.newInstance(this::onRetry);
			tag = "upgrade_subscription_dialog";
		} else {
			fragment = PremiumFeatureDialog.newInstance();
			tag = "upgrade_subscription_info_dialog";
		}
		fragment.show(getSupportFragmentManager(), tag);
	}

	public Fragment getCurrentFragment() {
		return fragmentNavigator.findVisibleFragment(getSupportFragmentManager());
	}

	/**
	 * Gives true only when the permission is granted right now; a denied permission and one never
	 * requested both give false.
	 */
	public boolean hasPermission(String permission) {
		return PackageManager.PERMISSION_GRANTED == checkSelfPermission(permission);
	}

	public void hideKeyboard() {
		InputMethodManager imm =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token is null while the decor view is not attached to a window, and then nothing is
		// hidden.
		IBinder windowToken = getWindow().getDecorView().getWindowToken();
		if (windowToken != null && imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	protected void replaceFragment(Fragment fragment, int containerId, int containerAnim, boolean addToBackstack) {
		fragmentNavigator.replaceFragment(getSupportFragmentManager(), fragment, containerId, containerAnim, addToBackstack);
	}

	protected void addFragment(Fragment fragment, int containerId, boolean addToBackStack) {
		fragmentNavigator.addFragment(getSupportFragmentManager(), fragment, containerId, addToBackStack, false);
	}

	public void requestPermission(String[] permissions, int requestCode) {
		requestPermissions(permissions, requestCode);
	}

	protected void showFragment(Fragment fragment, int containerId, boolean addToBackstack) {
		fragmentNavigator.addFragmentIfAbsent(getSupportFragmentManager(), fragment, containerId, addToBackstack);
	}

	@Override
	public void showListDialog(ConnectionError errorText, ErrorFragment.RetryListener retryListener) {
		// Not cancelable, so a back press or a touch outside cannot dismiss it. It is tagged by
		// its class name.
		ErrorFragment fragment = ErrorFragment.newInstance(errorText);
		fragment.setCancelable(false);
		fragment.setRetryListener(retryListener);
		fragment.show(getSupportFragmentManager(), ErrorFragment.class.getSimpleName());
	}

	@Override
	public void hideProgress() {
		touchBlocked = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public Context getContext2() {
		return this;
	}

	@Override
	public void logout() {
		// The presenter logs out before the login screen starts, and finish removes this screen
		// from the back stack.
		Intent intent = new Intent(this, LoginActivity.class);
		presenter.logout();
		startActivity(intent);
		finish();
	}

	@Override
	protected void attachBaseContext(Context newBase) {

		// Login, SSO login and registration screens use the device's default locale; every other
		// screen uses the saved locale. This is decided here, before onCreate, so that every
		// resource resolves in the chosen locale.
		boolean isLoginActivity =
				this instanceof LoginActivity
						|| this instanceof LoginWithSsoActivity
						|| this instanceof RegistrationActivity;

		super.attachBaseContext(
				isLoginActivity
						? LocaleContextWrapper.wrapWithLocale(newBase, Locale.getDefault())
						: LocaleContextWrapper.wrapWithSavedLocale(newBase));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While touches are blocked, the short circuit skips super, and the false result reports
		// the event as unhandled.
		return !touchBlocked && super.dispatchTouchEvent(ev);
	}

	@Override
	public void onNetworkLost() {
		// Only BaseFragment screens react. The view is expanded first, and then the fragment is
		// told that its content is hidden.
		if (getCurrentFragment() instanceof BaseFragment) {
			expandView(contentView, 300);
			((BaseFragment) getCurrentFragment()).onContentHidden();
		}
	}

	@Override
	public void showSnackbar(String messageString) {
		Snackbar snackbar =
				Snackbar.make(findViewById(android.R.id.content), messageString, -1);
		View snackView = snackbar.getView();
		snackView.setBackgroundColor(getContext2().getColor(R.color.background));
		TextView textView = snackView.findViewById(R.id.snackbar_text);
		textView.setTextColor(ContextCompat.getColor(this, R.color.base));
		snackbar.show();
	}

	@Override
	public void onNetworkRestored() {
		// Mirrors onNetworkLost: the view is collapsed first, and then the fragment is told that
		// its content is shown.
		if (getCurrentFragment() instanceof BaseFragment) {
			collapseView(contentView, 300);
			((BaseFragment) getCurrentFragment()).onContentShown();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy.
		registerNetworkReceiver();
		if (presenter != null) {
			presenter.attachView(this);
		}
	}

	@Override
	protected void onDestroy() {
		// dispose and clearDisposables both run here, while detachView waits for
		// onDetachedFromWindow.
		if (presenter != null) {
			presenter.dispose();
			presenter.clearDisposables();
		}
		unregisterNetworkReceiver();
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The presenter is dropped after detaching, so later null checks skip all presenter work.
		if (presenter != null) {
			presenter.detachView();
			presenter = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	public void setContentView(int layoutResID) {
		// Each layout is inflated into the frame of activity_base, so the progress bar shares its
		// hierarchy and can be found right after wrapping.
		View view = View.inflate(this, R.layout.activity_base, null);
		super.setContentView(view);
		FrameLayout baseLayout = view.findViewById(R.id.activity_base_layout);
		getLayoutInflater().inflate(layoutResID, baseLayout);
		progressBar = findViewById(R.id.activity_base_progress);
	}

	@Override
	public void setContentView(View v) {
		// Same wrapping as the resource-id overload, for a view that is already built.
		View view = View.inflate(this, R.layout.activity_base, null);
		super.setContentView(view);
		FrameLayout baseLayout = view.findViewById(R.id.activity_base_layout);
		baseLayout.addView(v);
		progressBar = findViewById(R.id.activity_base_progress);
	}

	public void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void showMessage(int resId, Object... args) {
		// Formats the string resource with args, then shows the result as a snackbar.
		showSnackbar(getString(resId, args));
	}
}
