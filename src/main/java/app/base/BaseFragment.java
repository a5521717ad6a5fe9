/*
 * Gives fragments the same view contract as BaseActivity, mostly by forwarding to it. The
 * presenter is attached in onAttach when it is present, and its disposables are cleared in
 * onDestroy and again in onDetach. onDetach then drops it. Enter animations put the fragment's
 * view on a hardware layer while they run. Subclasses must implement onExitAnimationEnd, which
 * runs when an enter animation ends or cannot be loaded.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.connection.ConnectionError;
import app.dialog2.PremiumFeatureDialog;
import app.dialog2.UpgradeDialog;
import logging.Logger;
import error.ErrorFragment;

/**
 * Forwards UI calls to getActivity() cast to BaseActivity, and does nothing when that is null.
 */
public abstract class BaseFragment<A extends BasePresenter> extends Fragment implements BaseView {
	public A presenter;
	/**
	 * Uses the runtime subclass name, so log lines name the concrete fragment.
	 */
	protected final String TAG = getClass().getSimpleName();

	private void retry() {
		// Passed to UpgradeDialog as its callback.
		presenter.retry();
	}

	@Override
	public void showProgress() {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.showProgress();
		}
	}

	public void showKeyboard(View view) {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.showKeyboard(view);
		}
	}

	@Override
	public void showUpgradeDialog(boolean currentSubscription) {
		DialogFragment fragment;
		String tag;
		if (currentSubscription) {
			fragment = UpgradeDialog.newInstance(this::retry);
			tag = "upgrade_subscription_dialog";
		} else {
			fragment = PremiumFeatureDialog.newInstance();
			tag = "upgrade_subscription_info_dialog";
		}
		// Unlike the other forwarders, this does not check getActivity for null, so call it only
		// while the fragment is attached.
		fragment.show(getActivity().getSupportFragmentManager(), tag);
	}

	@Override
	public void showListDialog(ConnectionError errorText, ErrorFragment.RetryListener retryListener) {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.showListDialog(errorText, retryListener);
		}
	}

	@Override
	public void hideProgress() {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.hideProgress();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (presenter != null) {
			presenter.attachView(this);
		}
	}

	@Override
	public Context getContext2() {
		return getActivity();
	}

	@Override
	public void logout() {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.logout();
		}
	}

	@Override
	public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
		Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
		// Only when super supplies no animation is nextAnim loaded as an animation resource.
		if (animation == null) {
			try {
				animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			} catch (Exception e) {
				// If loading fails on enter, no animation will ever end, so the hook runs at once.
				if (enter) {
					onExitAnimationEnd();
				}
			}
		}
		// A hardware layer makes the animation smoother. It is removed in onAnimationEnd, and the
		// hook runs there for enter animations. When no animation exists, null is returned.
		if (animation != null && getView() != null) {
			getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
			animation.setAnimationListener(
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Checked again because getView() can return null by the time the animation
							// ends.
							if (getView() != null) {
								getView().setLayerType(View.LAYER_TYPE_NONE, null);
							}
							if (enter) {
								onExitAnimationEnd();
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
		}
		return animation;
	}

	@Override
	public void showSnackbar(String messageString) {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.showSnackbar(messageString);
		}
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			// Clears the disposables before detaching, so no pending work reaches a detached view.
			presenter.clearDisposables();
			presenter.detachView();
		}
		super.onDestroy();
		Logger.log(TAG, "onDestroy -------> onDestroy");
	}

	@Override
	public void onDetach() {
		if (presenter != null) {
			Logger.log(TAG, "actions not null");
			presenter.clearDisposables();
		}
		// The presenter is dropped here; a later onAttach attaches nothing unless a presenter is
		// injected again.
		presenter = null;
		super.onDetach();
		Logger.log(TAG, "onDetach -------> onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the keyboard whenever this fragment stops being in the foreground.
		hideKeyboard();
	}

	public void hideKeyboard() {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.hideKeyboard();
		}
	}

	/**
	 * Hook called by BaseActivity when the network comes back; empty by default.
	 */
	public void onContentShown() {
	}

	@Override
	public void showMessage(int resId, Object... args) {
		BaseActivity baseActivity = (BaseActivity) getActivity();
		if (baseActivity != null) {
			baseActivity.showMessage(resId, args);
		}
	}

	/**
	 * Hook called by BaseActivity when the network is lost; empty by default.
	 */
	public void onContentHidden() {
	}

	protected abstract void onExitAnimationEnd();
}
