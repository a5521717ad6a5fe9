/*
 * Shows the maintenance status text on the cloud status screen. onAttach injects the presenter,
 * then onCreateView inflates the layout and bindViews looks up the views, asks the presenter to
 * load the message and applies the background; the presenter later pushes text back through
 * setStatusText.
 */
package cloudstatus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;

/**
 * Cloud status fragment.
 * Contains info about maintenance.
 *
 */
public class CloudStatusFragment extends BaseFragment<MaintenanceView> implements CloudStatusView {

    private TextView statusText;
    private ConstraintLayout statusBackground;

    private void bindViews(View view) {
        statusText = view.findViewById(R.id.cloud_status_information_tv);
        statusBackground = view.findViewById(R.id.fragment_cloud_status_bg);

        // Loading starts only after statusText is found, so setStatusText has a view to write to.
        presenter.loadMaintenance();
        GradientBackgrounds.applyOemBackground(getContext2(), statusBackground);
    }

    /**
     * Creates cloud status fragment instance
     *
     * @return fragment instance
     */
    public static Fragment newInstance() {
        return new CloudStatusFragment();
    }

    @Override
    protected void onExitAnimationEnd() {
    }

    @Override
    public void setStatusText(String statusText) {
        this.statusText.setText(statusText);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and only when an activity is present; bindViews
        // needs the injected presenter.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_status, container, false);

        bindViews(view);

        return view;
    }
}
