/*
 * Bottom sheet with three entries, each a text view and an icon. onAttach takes the host activity
 * as MainFragment.MainFragmentListener, and onCreateView inflates main_fragment_dialog and wires
 * the clicks.
 */
package app.endusers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dashboard.MainFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlerel.fenlerel.R;

/**
 * Bottom-sheet menu. Every entry runs dismiss() first and then calls the matching MainFragmentListener
 * method.
 */
public class MainMenuDialog extends BottomSheetDialogFragment {
    private MainFragment.MainFragmentListener listener;

    /**
     * Text and icon of an entry share one listener, so both behave the same. Profile leads to
     * onRefreshClick(), cloud status to onSystemStatusClick() and log out to onDeviceClick().
     */
    private void setupClickListeners(View view) {
        View.OnClickListener onProfileClickListener = view2 -> this.onProfileClick(view2);
        View.OnClickListener onCloudStatusClickListener = view2 -> this.onCloudStatusClick(view2);
        View.OnClickListener onLogOutClickListener = view2 -> this.onLogoutClick(view2);

        // Set listeners for multiple views
        view.findViewById(R.id.profile_tv).setOnClickListener(onProfileClickListener);
        view.findViewById(R.id.profile_iv).setOnClickListener(onProfileClickListener);

        view.findViewById(R.id.cloud_status_tv).setOnClickListener(onCloudStatusClickListener);
        view.findViewById(R.id.cloud_status_iv).setOnClickListener(onCloudStatusClickListener);

        view.findViewById(R.id.log_out_tv).setOnClickListener(onLogOutClickListener);
        view.findViewById(R.id.log_out_iv).setOnClickListener(onLogOutClickListener);
    }

    /**
     * listener stays null when getActivity() returned null in onAttach. In that case these handlers throw
     * NullPointerException.
     */
    private void onProfileClick(View view) {
        dismiss();
        listener.onRefreshClick();
    }

    private void onCloudStatusClick(View view) {
        dismiss();
        listener.onSystemStatusClick();
    }

    private void onLogoutClick(View view) {
        dismiss();
        listener.onDeviceClick();
    }

    /**
     * Takes no arguments and sets none, so the dialog carries no Bundle state.
     */
    public static MainMenuDialog newInstance() {
        return new MainMenuDialog();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so when an activity is present the listener is set
        // before any entry can be tapped.
        if (getActivity() != null) {
            // The cast throws ClassCastException if getActivity() does not implement MainFragmentListener.
            listener = (MainFragment.MainFragmentListener) getActivity();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.main_fragment_dialog, container, false);
        setupClickListeners(view);
        return view;
    }
}
