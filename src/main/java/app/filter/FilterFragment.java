/*
 * Filter screen that turns radio-group choices into filter values held by the presenter, and
 * restores saved choices from it. onAttach injects dependencies and takes the host activity as the
 * company-click callback. onCreateView inflates the layout, and bindViews wires each group, the
 * toolbar and the company widget. Each checked radio button calls a presenter setter and reveals
 * the reset button, while the presenter calls back through the FilterView select methods to check
 * buttons when filters are reloaded. Reset clears the presenter's filters and the groups together,
 * and save asks the presenter to close the screen.
 */
package app.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.ui.toolbar.FilterToolbar;
import com.fenlerel.fenlerel.ui.widget.NextWidget;

import app.api.UserQueryParams;
import app.base.BaseFragment;
import app.text.GradientBackgrounds;

/**
 * The presenter field comes from BaseFragment and must be injected before onCreateView, because
 * bindViews asks it whether filters exist and what role the current user has.
 */
public class FilterFragment extends BaseFragment<FilterPresenter> implements FilterView {

	private FilterToolbar toolbar;
	private NextWidget allCompaniesWidget;
	private RadioGroup errorsGroup;
	private AppCompatRadioButton errorsYesButton;
	private AppCompatRadioButton errorsNoButton;
	private RadioGroup signalGroup;
	private AppCompatRadioButton connectedButton;
	private AppCompatRadioButton notConnectedButton;
	private RadioGroup statusGroup;
	private AppCompatRadioButton activeButton;
	private AppCompatRadioButton pendingButton;
	private AppCompatRadioButton deactivatedButton;
	private RadioGroup supportContractsGroup;
	private AppCompatRadioButton supportContractsYesButton;
	private AppCompatRadioButton supportContractsNoButton;
	private RadioGroup installationFinishedGroup;
	private AppCompatRadioButton installationFinishedYesButton;
	private AppCompatRadioButton installationFinishedNoButton;
	private TextView companyNameText;
	private ConstraintLayout backgroundLayout;

	/**
	 * Set from the host activity in onAttach; it stays null when no activity was available then,
	 * and company taps are then ignored.
	 */
	private CompanyClickListener companyClickListener;

	public static FilterFragment newInstance() {
		return new FilterFragment();
	}

	/**
	 * Runs once per inflated view from onCreateView. The radio listeners are attached here, so
	 * later select calls from the presenter also fire them.
	 */
	private void bindViews(View view) {
		toolbar = (FilterToolbar) view.findViewById(R.id.fragment_filter_toolbar);
		allCompaniesWidget = (NextWidget) view.findViewById(R.id.fragment_filter_all_companies);
		errorsGroup = (RadioGroup) view.findViewById(R.id.fragment_filter_errors_rg);
		errorsYesButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_errors_yes_rb);
		errorsNoButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_errors_no_rb);
		signalGroup = (RadioGroup) view.findViewById(R.id.fragment_filter_signal_rg);
		connectedButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_connected_rb);
		notConnectedButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_not_connected_rb);
		statusGroup = (RadioGroup) view.findViewById(R.id.fragment_filter_status_rg);
		activeButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_active_rb);
		pendingButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_pending_rb);
		deactivatedButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_deactivated_rb);
		supportContractsGroup = (RadioGroup) view.findViewById(R.id.fragment_filter_support_contracts_rg);
		supportContractsYesButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_support_contracts_yes_rb);
		supportContractsNoButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_support_contracts_no_rb);
		installationFinishedGroup = (RadioGroup) view.findViewById(R.id.fragment_filter_installation_finished_rg);
		installationFinishedYesButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_installation_finished_yes_rb);
		installationFinishedNoButton = (AppCompatRadioButton) view.findViewById(R.id.fragment_filter_installation_finished_no_rb);
		companyNameText = (TextView) view.findViewById(R.id.fragment_filter_company_name_tv);
		backgroundLayout = (ConstraintLayout) view.findViewById(R.id.fragment_filter_bg);
		// initToolbar runs after the lookups because it uses the toolbar field and asks the
		// presenter whether stored filters exist.
		initToolbar();

		bindErrorsListener();
		bindInstallationListener();
		bindSignalListener();
		bindStatusListener();
		bindSupportContractsListener();

		GradientBackgrounds.applyOemBackground(getContext2(), backgroundLayout);
		allCompaniesWidget.setTitle(getString(R.string.all_companies));
		allCompaniesWidget.setOnClickListener(this::onAllCompaniesClick);

		// Runs last, after the widget and company text fields are bound, since it sets the
		// visibility of both.
		updateAdminVisibility();
	}

	private void initToolbar() {
		toolbar.setOnSaveClick(this::onSaveClick);
		toolbar.setOnResetClick(this::onResetClick);
		// Reset starts visible only when filters are already stored; the radio handlers turn it on
		// later when the user picks something.
		toolbar.setResetVisible(presenter.isFilterActive());
	}

	/**
	 * Filters are already written on each radio change, so saving only closes. The presenter
	 * ignores the request until a filter reload has finished, and a detached fragment makes this a
	 * no-op.
	 */
	private void onSaveClick(View view) {
		if (getActivity() != null) {
			presenter.close();
		}
	}

	private void onResetClick(View view) {
		resetFilter();
	}

	/**
	 * Order: hide reset, clear the stored filters through the presenter, then clear the groups and
	 * restore the default company title.
	 */
	private void resetFilter() {
		toolbar.setResetVisible(false);
		presenter.resetFilters();
		resetFilterSelections();
	}

	/**
	 * Each group's listener is removed around clearCheck and reattached afterwards, so clearing
	 * the UI calls no presenter setter and does not show reset again.
	 */
	private void resetFilterSelections() {
		installationFinishedGroup.setOnCheckedChangeListener(null);
		installationFinishedGroup.clearCheck();
		bindInstallationListener();
		supportContractsGroup.setOnCheckedChangeListener(null);
		supportContractsGroup.clearCheck();
		bindSupportContractsListener();
		errorsGroup.setOnCheckedChangeListener(null);
		errorsGroup.clearCheck();
		bindErrorsListener();
		signalGroup.setOnCheckedChangeListener(null);
		signalGroup.clearCheck();
		bindSignalListener();
		statusGroup.setOnCheckedChangeListener(null);
		statusGroup.clearCheck();
		bindStatusListener();
		allCompaniesWidget.setTitleWithColor(getString(R.string.all_companies), getResources().getColor(R.color.user_text_color));
	}

	private void bindErrorsListener() {
		errorsGroup.setOnCheckedChangeListener((group, checkedId) -> this.onErrorsChanged(group, checkedId));
	}

	/**
	 * All radio handlers share this shape. A known button id maps to a presenter setter and
	 * reveals reset, while any other id, such as the -1 a RadioGroup reports when cleared, returns
	 * before touching the toolbar.
	 */
	private void onErrorsChanged(RadioGroup group, @IdRes int checkedId) {
		if (checkedId == R.id.fragment_filter_errors_yes_rb) {
			presenter.setHasErrors(true);
		} else if (checkedId == R.id.fragment_filter_errors_no_rb) {
			presenter.setHasErrors(false);
		} else {
			return;
		}
		toolbar.setResetVisible(true);
	}

	private void bindInstallationListener() {
		installationFinishedGroup.setOnCheckedChangeListener((group, checkedId) -> this.onInstallationChanged(group, checkedId));
	}

	private void onInstallationChanged(RadioGroup group, @IdRes int checkedId) {
		if (checkedId == R.id.fragment_filter_installation_finished_yes_rb) {
			presenter.setInstallationCompleted(true);
		} else if (checkedId == R.id.fragment_filter_installation_finished_no_rb) {
			presenter.setInstallationCompleted(false);
		} else {
			return;
		}
		toolbar.setResetVisible(true);
	}

	private void bindSignalListener() {
		signalGroup.setOnCheckedChangeListener((group, checkedId) -> this.onSignalChanged(group, checkedId));
	}

	/**
	 * The presenter stores each connection state's label, and loadFilters later compares against
	 * the same labels to check the matching button again.
	 */
	private void onSignalChanged(RadioGroup group, @IdRes int checkedId) {
		if (checkedId == R.id.fragment_filter_connected_rb) {
			presenter.setSignal(UserQueryParams.ConnectionState.CONNECTED);
		} else if (checkedId == R.id.fragment_filter_not_connected_rb) {
			presenter.setSignal(UserQueryParams.ConnectionState.NOT_CONNECTED);
		} else {
			return;
		}
		toolbar.setResetVisible(true);
	}

	private void bindStatusListener() {
		statusGroup.setOnCheckedChangeListener((group, checkedId) -> this.onStatusChanged(group, checkedId));
	}

	/**
	 * The three buttons map one-to-one to ACTIVE, PENDING and DEACTIVATED.
	 */
	private void onStatusChanged(RadioGroup group, @IdRes int checkedId) {
		if (checkedId == R.id.fragment_filter_active_rb) {
			presenter.setStatus(UserQueryParams.ActivityState.ACTIVE);
		} else if (checkedId == R.id.fragment_filter_pending_rb) {
			presenter.setStatus(UserQueryParams.ActivityState.PENDING);
		} else if (checkedId == R.id.fragment_filter_deactivated_rb) {
			presenter.setStatus(UserQueryParams.ActivityState.DEACTIVATED);
		} else {
			return;
		}
		toolbar.setResetVisible(true);
	}

	private void bindSupportContractsListener() {
		supportContractsGroup.setOnCheckedChangeListener((group, checkedId) -> this.onSupportContractsChanged(group, checkedId));
	}

	private void onSupportContractsChanged(RadioGroup group, @IdRes int checkedId) {
		if (checkedId == R.id.fragment_filter_support_contracts_yes_rb) {
			presenter.setSupportContract(true);
		} else if (checkedId == R.id.fragment_filter_support_contracts_no_rb) {
			presenter.setSupportContract(false);
		} else {
			return;
		}
		toolbar.setResetVisible(true);
	}

	private void onAllCompaniesClick(View view) {
		if (companyClickListener != null) {
			companyClickListener.onCompanyClick();
		}
	}

	/**
	 * Called by the presenter with the selected company's name. The text colour depends on the
	 * current OEM: two OEMs get their own colour and all others get filter_active_color.
	 */
	@Override
	public void setAllCompaniesTitle(String title) {
		if (Oem.EZEE.isCurrent()) {
			allCompaniesWidget.setTitleWithColor(title, getResources().getColor(R.color.white_color, null));
		} else if (Oem.THERMONDO.isCurrent()) {
			allCompaniesWidget.setTitleWithColor(title, getResources().getColor(R.color.base, null));
		} else {
			allCompaniesWidget.setTitleWithColor(title, getResources().getColor(R.color.filter_active_color, null));
		}
	}

	/**
	 * setChecked fires the group's listener, so each select method also writes the same value back
	 * to the presenter and shows the reset button.
	 */
	@Override
	public void selectSupportContractsNo() {
		supportContractsNoButton.setChecked(true);
	}

	@Override
	public void selectErrorsNo() {
		errorsNoButton.setChecked(true);
	}

	@Override
	public void selectActive() {
		activeButton.setChecked(true);
	}

	@Override
	public void selectInstallationFinishedYes() {
		installationFinishedYesButton.setChecked(true);
	}

	@Override
	public void selectDeactivated() {
		deactivatedButton.setChecked(true);
	}

	@Override
	public void onAttach(Context context) {
		// Injection runs before super.onAttach, so the presenter and other dependencies are set by
		// the time the view is built.
		if (getActivity() != null) {
			((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
		}
		super.onAttach(context);
		if (getActivity() != null) {
			// The host activity must implement CompanyClickListener; otherwise this cast throws
			// ClassCastException.
			companyClickListener = (CompanyClickListener) getActivity();
		}
	}

	@Override
	public void selectErrorsYes() {
		errorsYesButton.setChecked(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void selectConnected() {
		connectedButton.setChecked(true);
	}

	/**
	 * Reached through presenter.close. It leaves the screen through the activity's back handling
	 * and does nothing when detached.
	 */
	@Override
	public void close() {
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_filter, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void selectPending() {
		pendingButton.setChecked(true);
	}

	@Override
	public void selectNotConnected() {
		notConnectedButton.setChecked(true);
	}

	@Override
	public void selectSupportContractsYes() {
		supportContractsYesButton.setChecked(true);
	}

	@Override
	public void selectInstallationFinishedNo() {
		installationFinishedNoButton.setChecked(true);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * When this base-class hook runs, stored filters are pushed back into the groups and the
	 * company title. Until loadFilters finishes, save clicks do not close the screen.
	 */
	@Override
	protected void onExitAnimationEnd() {
		presenter.loadFilters();
	}

	/**
	 * Implemented by the host activity; receives taps on the all-companies widget.
	 */
	public interface CompanyClickListener {

		void onCompanyClick();

	}

	// The company selector is only shown to admins and root users who are neither OEM employees nor support users
	private void updateAdminVisibility() {
		// INVISIBLE rather than GONE keeps the hidden widgets' space in the layout.
		int visibility = View.INVISIBLE;
		// Example: an admin who is also a support user gets INVISIBLE, because the exclusions are
		// checked before the role.
		if (!presenter.isOemEmployee() && !presenter.isSupportUser() && (presenter.isAdmin() || presenter.isRootUser())) {
			visibility = View.VISIBLE;
		}
		allCompaniesWidget.setVisibility(visibility);
		companyNameText.setVisibility(visibility);
	}
}
