/*
 * Lists smart-meter devices and lets the user add one, open one for editing, or read error
 * details. onAttach injects dependencies from a component chosen by the host activity and reads
 * the new-user flag. onCreateView binds the views and sets up the list, which shows the empty
 * state for a new end user. When the exit animation ends, the presenter is refreshed, and it calls
 * back into showSmartMeters. The add control is addIcon under the ENVISION OEM and the floating
 * addButton otherwise. Both launches use startActivityForResult on the host activity.
 */
package smartmeter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.widget.EmptyDevicesWidget;
import com.fenlerel.fenlerel.ui.widget.EmptyRecyclerView;

import java.util.List;

import app.base.BaseFragment;
import dialog2.ErrorDescriptionDialog;
import ui.adapters.DeviceInfo;
import ui.adapters.OtherDevicesAdapter;

public class SmartMeterFragment extends BaseFragment<SmartMeterPresenter> implements SmartMeterView, OtherDevicesAdapter.OtherDevicesListener {
    private EmptyRecyclerView deviceList;
    private EmptyDevicesWidget emptyView;
    private FloatingActionButton addButton;
    private ImageView addIcon;
    private TextView errorText;
    private ImageView errorInfoIcon;
    /**
     * Read from the arguments in onAttach, which runs before onCreateView, so bindViews sees the
     * final value.
     */
    private boolean isNewEndUser;
    /**
     * Created in setupRecycler with this fragment as listener, so row taps reach onDeviceClicked
     * and onErrorClicked.
     */
    private OtherDevicesAdapter deviceAdapter;

    /**
     * Only hosts of type AddDeviceContainerActivity have a header to set. Any other host returns
     * without changes.
     */
    private void configureContainerHeader() {
        if (getActivity() == null || !(getActivity() instanceof AddDeviceContainerActivity)) {
            return;
        }
        final AddDeviceContainerActivity addDeviceContainerActivity = (AddDeviceContainerActivity) getActivity();
        addDeviceContainerActivity.setTitleRes(R.string.smart_meter);
        addDeviceContainerActivity.getForwardButton().setText(getString(R.string.forward));
        addDeviceContainerActivity.updateCancelLabel(true);
    }

    /**
     * setVisibility(View.GONE) is View.GONE. The empty state hides the error text and its icon.
     */
    private void showEmptyState() {
        emptyView.setDescription(getResources().getString(R.string.empty_smart_meters_description));
        emptyView.showAddButton();
        // Hands the widget to deviceList as its empty view.
        deviceList.setEmptyView(emptyView);
        emptyView.setOnAddDeviceClick(clicked -> onAddDeviceClick(clicked));
        errorText.setVisibility(View.GONE);
        errorInfoIcon.setVisibility(View.GONE);
    }

    private void setupRecycler() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(1);
        deviceList.setLayoutManager(linearLayoutManager);
        deviceList.setItemAnimator(new DefaultItemAnimator());
        deviceAdapter = new OtherDevicesAdapter(this);
        deviceList.setAdapter(deviceAdapter);
    }

    private void bindViews(final View view) {
        deviceList = (EmptyRecyclerView) view.findViewById(R.id.fragment_end_user_smart_meter_rv);
        emptyView = (EmptyDevicesWidget) view.findViewById(R.id.empty_view_widget);
        addButton = (FloatingActionButton) view.findViewById(R.id.fragment_end_user_smart_meter_device_btn);
        addIcon = (ImageView) view.findViewById(R.id.fragment_end_user_smart_meter_device_btn_iv);
        errorText = (TextView) view.findViewById(R.id.fragment_smart_meter_error_tv);
        errorInfoIcon = (ImageView) view.findViewById(R.id.fragment_smart_meter_error_info_iv);
        addButton.setOnClickListener(clicked -> onAddClick(clicked));
        addIcon.setOnClickListener(clicked -> onAddIconClick(clicked));
        errorText.setOnClickListener(clicked -> onErrorClick(clicked));
        errorInfoIcon.setOnClickListener(clicked -> onErrorInfoClick(clicked));
        // Hides the OEM's add control until showSmartMeters decides whether adding is offered.
        if (Oem.ENVISION.isCurrent()) {
            addIcon.setVisibility(View.GONE);
        } else {
            addButton.hide();
        }
        setupRecycler();
        if (isNewEndUser) {
            // Only a new end user gets the empty-state description and the add button inside the
            // empty widget.
            showEmptyState();
        }
    }

    /**
     * The empty widget's button launches AddDeviceActivity without hiding the add control, unlike
     * onAddDeviceAction.
     */
    private void onAddDeviceClick(final View view) {
        openAddDevice();
    }

    private void onAddClick(final View view) {
        onAddDeviceAction();
    }

    private void onAddIconClick(final View view) {
        onAddDeviceAction();
    }

    private void onErrorClick(final View view) {
        showErrorDialog();
    }

    private void onErrorInfoClick(final View view) {
        showErrorDialog();
    }

    public static SmartMeterFragment newInstance(final boolean isNewEndUser) {
        final SmartMeterFragment smartMeterFragment = new SmartMeterFragment();
        final Bundle bundle = new Bundle();
        // Kept in the fragment arguments, so the flag is restored with the fragment and read back
        // in onAttach.
        bundle.putBoolean("is_new_end_user", isNewEndUser);
        smartMeterFragment.setArguments(bundle);
        return smartMeterFragment;
    }

    /**
     * Hides the add control after launching. showSmartMeters shows it again only when a later load
     * returns no devices and canContinue holds.
     */
    private void onAddDeviceAction() {
        openAddDevice();
        if (Oem.ENVISION.isCurrent()) {
            addIcon.setVisibility(View.GONE);
        } else {
            addButton.hide();
        }
    }

    private void showErrorDialog() {
        // Opens the dialog without a title or description; onErrorClicked fills both before
        // showing its own dialog.
        new ErrorDescriptionDialog().show(getChildFragmentManager(), "error_description_dialog");
    }

    private void openEditSensor(final String sensorId) {
        if (getActivity() != null) {
            final Intent intent = new Intent(getActivity(), EditSensorActivity.class);
            intent.putExtra("edit_sensor_id", sensorId);
            // Request code 2003 is delivered to the host activity's onActivityResult, because the
            // activity, not this fragment, starts the intent.
            getActivity().startActivityForResult(intent, 2003);
        }
    }

    private void openAddDevice() {
        if (getActivity() != null) {
            final Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
            // The device_type extra tells AddDeviceActivity which kind of device to add. The
            // result comes back to the host activity under request code 2001.
            intent.putExtra("device_type", "smart-meter");
            getActivity().startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void onAttach(final Context context) {
        if (getActivity() != null) {
            // The component depends on the host: MainActivity and AddDeviceContainerActivity each
            // supply their own, and any other host gets no injection.
            if (getActivity() instanceof MainActivity) {
                ((FenleRelApp) getActivity().getApplication()).getMainComponent().inject(this);
            } else if (getActivity() instanceof AddDeviceContainerActivity) {
                ((FenleRelApp) getActivity().getApplication()).getDeviceContainerComponent().inject(this);
            }
        }
        super.onAttach(context);
        if (getArguments() != null) {
            // Defaults to false when the key is absent.
            isNewEndUser = getArguments().getBoolean("is_new_end_user", false);
        }
    }

    public void refreshDevices() {
        // Clearing first removes the old rows while the reload runs. deviceAdapter exists only
        // after onCreateView, so this must not be called earlier.
        deviceAdapter.clearDevices();
        presenter.refresh();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_end_user_smart_meter, viewGroup, false);
        bindViews(inflate);
        return inflate;
    }

    @Override
    public void showSmartMeters(final List<DeviceInfo> list) {
        // The add control appears only when there are no devices (null or empty list) and the
        // presenter allows continuing; in every other case it is hidden.
        if ((list == null || list.isEmpty()) && presenter.canContinue()) {
            if (Oem.ENVISION.isCurrent()) {
                addIcon.setVisibility(View.VISIBLE);
            } else {
                addButton.show();
            }
        } else if (Oem.ENVISION.isCurrent()) {
            addIcon.setVisibility(View.GONE);
        } else {
            addButton.hide();
        }
        // The list is passed on even when null or empty; the adapter decides how to show it.
        deviceAdapter.setDevices(list);
    }

    @Override
    public void onDeviceClicked(final String sensorId) {
        openEditSensor(sensorId);
    }

    @Override
    public void onErrorClicked(final String deviceName, ErrorCode errorCode) {
        // Normalizes the error so the dialog always has text. A null code becomes one with the
        // unknown-code label and an empty description. A code with neither field gets the same. A
        // code missing only its description gets an empty one. Example: deviceName "Meter 1" with
        // a null code gives the title "Meter 1: " followed by the unknown-code string.
        if (errorCode == null) {
            errorCode = new ErrorCode(deviceName, getString(R.string.unknown_error_code), "");
        }
        else if (errorCode.getErrorLabel() == null && errorCode.getErrorDescription() == null) {
            errorCode.setErrorLabel(getString(R.string.unknown_error_code));
            errorCode.setErrorDescription("");
        }
        else if (errorCode.getErrorDescription() == null) {
            errorCode.setErrorDescription("");
        }
        final ErrorDescriptionDialog errorDescriptionDialog = new ErrorDescriptionDialog();
        errorDescriptionDialog.setTitle(deviceName + ": " + errorCode.errorLabel);
        errorDescriptionDialog.setDescription(errorCode.errorDescription);
        errorDescriptionDialog.show(this.getChildFragmentManager(), "error_dialog");
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    protected void onExitAnimationEnd() {
        // The container header is set only for the new-end-user flow. The device list is reloaded
        // in every case.
        if (isNewEndUser) {
            configureContainerHeader();
        }
        presenter.refresh();
    }
}
