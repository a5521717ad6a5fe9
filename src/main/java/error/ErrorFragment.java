/*
 * Full-screen error dialog that shows one of two prebuilt panels, picked by a ConnectionError
 * passed in arguments. onCreateView binds the views, reads the error type, then makes the matching
 * panel visible. The retry button in the no-connection panel dismisses the dialog and then
 * notifies the registered RetryListener. The app component injects dependencies in onAttach,
 * before the superclass attach.
 */
package error;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import common.BaseDialogFragment;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;

import app.connection.ConnectionError;

public class ErrorFragment extends BaseDialogFragment {
  /**
   * Set through setRetryListener and held only in this field, so it is not kept in arguments.
   */
  private RetryListener retryListener;

  private View noConnectionView;
  private View platformUnavailableView;
  private Button retryButton;
  /**
   * Read from the "type_key" argument in onCreateView.
   */
  private ConnectionError errorType;

  public ErrorFragment() {
  }

  /**
   * SERVER_MAINTENANCE shows the platform-unavailable panel. Every other value shows the
   * no-connection panel. Only the chosen panel is made visible, and the other keeps its layout
   * visibility.
   */
  private void showErrorView() {
    View container;

    switch (errorType) {
      case SERVER_MAINTENANCE:
        container = platformUnavailableView;
        break;
      default:
        container = noConnectionView;
        break;
    }

    container.setVisibility(View.VISIBLE);
  }

  /**
   * The retry button is searched for inside the no-connection container, not the whole root, so it
   * must live inside that container in the layout.
   */
  private void bindViews(View rootView) {
    noConnectionView = rootView.findViewById(R.id.no_connection_container);
    retryButton = noConnectionView.findViewById(R.id.no_connection_layout_retry_btn);
    retryButton.setOnClickListener(this::onRetryClicked);
    platformUnavailableView = rootView.findViewById(R.id.fragment_error_platform_unavailable_container);
  }

  private void onRetryClicked(View view) {
    retry();
  }

  public static ErrorFragment newInstance(ConnectionError type) {
    ErrorFragment fragment = new ErrorFragment();
    Bundle args = new Bundle();
    // This key must match the one read back in onCreateView.
    args.putSerializable("type_key", type);
    fragment.setArguments(args);
    return fragment;
  }

  private void retry() {
    // With no listener set, a retry click does nothing, and dismiss is not called either.
    if (retryListener != null) {
      // The dialog closes before the listener runs, so the retry work starts with this dialog
      // already dismissed.
      dismiss();
      retryListener.onRetry();
    }
  }

  public void setRetryListener(RetryListener retryListener) {
    this.retryListener = retryListener;
  }

  @Override
  public void onAttach(Context context) {
    Activity activity = getActivity();
    // Injection is skipped when getActivity() returns null, and it runs before the superclass call.
    if (getActivity() != null) {
      ((FenleRelApp) activity.getApplication()).getAppComponent().inject(this);
    }
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_error, container, false);
    bindViews(view);

    // Must run after bindViews and before showErrorView, which needs both the panels and
    // errorType.
    if (getArguments() != null) {
      errorType = (ConnectionError) getArguments().getSerializable("type_key");
    }

    showErrorView();

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      // Both dimensions are set to MATCH_PARENT, so the dialog covers the whole window over a
      // transparent background.
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * Implemented by the host to restart the failed work after the user taps retry.
   */
  public interface RetryListener {
    void onRetry();
  }
}
