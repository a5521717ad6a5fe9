/*
 * Screen for notification preferences: one master switch and five category switches, each with a
 * title, plus a toolbar action that saves. onCreateView inflates the layout, and bindViews looks
 * up the views, has the presenter load stored settings and check restrictions, and wires the
 * listeners. The presenter answers through the VelviViaView methods, which set or enable the
 * switches, revert the master switch, show the restriction label or close the screen. Input flows
 * the other way: the master switch reports to onNotificationsChanged, and the toolbar sends all
 * six switch states to saveSettings.
 */
package velvivia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.ui.toolbar.ToolbarWithButtons;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;

public class VelviViaFragment extends BaseFragment<VelviViaPresenterContract>

        implements VelviViaView {

    private ToolbarWithButtons toolbar;
    private SwitchCompat enableNotifications;
    private ConstraintLayout root;
    /**
     * Restriction label. showRestrictionMessage makes it visible, and nothing in this class hides
     * it again.
     */
    private TextView lockIcon;
    private TextView optimizationSuggestion;
    private SwitchCompat optimizationSuggestionSwitch;
    private TextView progressAndComparison;
    private SwitchCompat progressAndComparisonSwitch;
    private TextView periodicEnergyReport;
    private SwitchCompat periodicEnergyReportSwicth;
    private TextView anomalyDetection;
    private SwitchCompat anomalyDetectionSwitch;
    private TextView failureNotifications;
    private SwitchCompat failureNotificationsSwitch;

    /**
     * Calls into presenter, so it relies on presenter being available by onCreateView; onAttach,
     * which runs earlier, performs the dependency injection.
     */
    private void bindViews(View view) {
        toolbar = view.findViewById(R.id.fragment_energy_settings_toolbar);
        enableNotifications = view.findViewById(R.id.fragment_moost_notifications_send_switcher_sw);
        lockIcon = view.findViewById(R.id.fragment_notification_subscription_restriction_tv);
        root = view.findViewById(R.id.fragment_energy_settings_cl);
        periodicEnergyReport = (TextView) view.findViewById(R.id.fragment_moost_periodic_energy_report_title_tv);
        periodicEnergyReportSwicth = (SwitchCompat) view.findViewById(R.id.fragment_moost_periodic_energy_report_sw);
        failureNotifications = (TextView) view.findViewById(R.id.fragment_moost_failure_messages_title_tv);
        failureNotificationsSwitch = (SwitchCompat) view.findViewById(R.id.fragment_moost_failure_messages_sw);
        anomalyDetection = (TextView) view.findViewById(R.id.fragment_moost_anomaly_detection_title_tv);
        anomalyDetectionSwitch = (SwitchCompat) view.findViewById(R.id.fragment_anomaly_detection_sw);
        optimizationSuggestion = (TextView) view.findViewById(R.id.fragment_moost_optimization_suggestion_title_tv);
        optimizationSuggestionSwitch = (SwitchCompat) view.findViewById(R.id.fragment_optimization_suggestion_sw);
        progressAndComparison = (TextView) view.findViewById(R.id.fragment_moost_progress_and_comparison_title_tv);
        progressAndComparisonSwitch = (SwitchCompat) view.findViewById(R.id.fragment_progress_and_comparison_sw);

        GradientBackgrounds.applyOemBackground(getContext(), root);

        // Settings are loaded before the master-switch listener is attached, so setChecked calls
        // made while loading do not reach onNotificationsChanged.
        presenter.loadSettings();
        toolbar.setListener(this::submitSettings);
        enableNotifications.setOnCheckedChangeListener(this::onNotificationsToggled);
        // Runs after the listener is set; in the presenter shown it can only reveal the
        // restriction label.
        presenter.checkRestrictions();
    }

    /**
     * Reads the six switches at the moment of the tap. All arguments are booleans, so swapping two
     * would compile and silently store the wrong flags; keep the order of the
     * VelviViaSettings constructor.
     */
    private void submitSettings() {
        presenter.saveSettings(
                new VelviViaSettings(
                        enableNotifications.isChecked(),
                        periodicEnergyReportSwicth.isChecked(),
                        failureNotificationsSwitch.isChecked(),
                        anomalyDetectionSwitch.isChecked(),
                        optimizationSuggestionSwitch.isChecked(),
                        progressAndComparisonSwitch.isChecked()
                )
        );
    }

    /**
     * Forwards every checked-state change of the master switch, including changes made through
     * setChecked by the presenter's callbacks.
     */
    private void onNotificationsToggled(CompoundButton view, boolean checked) {
        presenter.onNotificationsChanged(checked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Takes no arguments; all data reaches the screen through the presenter.
     */
    public static VelviViaFragment newInstance() {
        return new VelviViaFragment();
    }

    /**
     * Besides enabling or disabling the five titles and switches, this also checks or unchecks the
     * master switch to match.
     */
    @Override
    public void setControlsEnabled(boolean enable) {
        enableNotifications.setChecked(enable);
        periodicEnergyReport.setEnabled(enable);
        periodicEnergyReportSwicth.setEnabled(enable);
        failureNotifications.setEnabled(enable);
        failureNotificationsSwitch.setEnabled(enable);
        anomalyDetection.setEnabled(enable);
        anomalyDetectionSwitch.setEnabled(enable);
        optimizationSuggestion.setEnabled(enable);
        optimizationSuggestionSwitch.setEnabled(enable);
        progressAndComparison.setEnabled(enable);
        progressAndComparisonSwitch.setEnabled(enable);
    }

    @Override
    protected void onExitAnimationEnd() {

    }

    /**
     * Sets only the five category switches. Their enabled state is untouched, and the master
     * switch is set separately by setControlsEnabled.
     */
    @Override
    public void showSettings(VelviViaSettings settings) {
        optimizationSuggestionSwitch.setChecked(settings.isOptimizationSuggestions());
        failureNotificationsSwitch.setChecked(settings.isFailureMessages());
        progressAndComparisonSwitch.setChecked(settings.isProgressAndComparisons());
        anomalyDetectionSwitch.setChecked(settings.isAnomalyDetection());
        periodicEnergyReportSwicth.setChecked(settings.isPeriodicEnergyReports());
    }

    /**
     * Receives the master switch's new value. It either enables all five categories and checks
     * them, or disables and unchecks them, so their previous individual choices are discarded.
     */
    @Override
    public void setRestrictedState(boolean enabled) {
        periodicEnergyReport.setEnabled(enabled);
        periodicEnergyReportSwicth.setEnabled(enabled);
        failureNotifications.setEnabled(enabled);
        failureNotificationsSwitch.setEnabled(enabled);
        anomalyDetection.setEnabled(enabled);
        anomalyDetectionSwitch.setEnabled(enabled);
        optimizationSuggestion.setEnabled(enabled);
        optimizationSuggestionSwitch.setEnabled(enabled);
        progressAndComparison.setEnabled(enabled);
        progressAndComparisonSwitch.setEnabled(enabled);

        // set all switches to the same state as the main switch
        periodicEnergyReportSwicth.setChecked(enabled);
        failureNotificationsSwitch.setChecked(enabled);
        anomalyDetectionSwitch.setChecked(enabled);
        optimizationSuggestionSwitch.setChecked(enabled);
        progressAndComparisonSwitch.setChecked(enabled);
    }

    /**
     * Sets the master switch to the opposite of the value just chosen, undoing the toggle; this
     * change reaches onNotificationsToggled again.
     */
    @Override
    public void setNotificationsInverted(boolean isChecked) {
        enableNotifications.setChecked(!isChecked);
    }

    /**
     * Injection is skipped when there is no host activity.
     */
    @Override
    public void onAttach(Context context) {
        // inject dependencies before attaching
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication())
                    .getAppComponent()
                    .inject(this);
        }
        super.onAttach(context);
    }

    /**
     * Leaves the screen through the activity's back handling and does nothing when the fragment is
     * detached.
     */
    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * bindViews runs before the view is returned, so the presenter calls it triggers update views
     * that are not yet attached to the window.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_recommendations, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void showRestrictionMessage() {
        lockIcon.setVisibility(View.VISIBLE);
    }
}
