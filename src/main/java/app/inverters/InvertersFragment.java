/*
 * Shows the inverter list for the current installation and lets the user add an inverter, edit one
 * or read an error description. The fragment is created through newInstance and gets its presenter
 * injected in onAttach from whichever host activity holds it. It binds views in onCreateView and
 * asks the presenter to load only once its exit animation ends. The presenter answers through
 * showInverters and the add-button callbacks. Taps on items, add controls and error markers either
 * start another activity or open an ErrorDescriptionDialog.
 */
package app.inverters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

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

import dialog2.ErrorDescriptionDialog;

import ui.adapters.DeviceInfo;
import ui.adapters.OtherDevicesAdapter;

import java.util.List;

public class InvertersFragment extends BaseFragment<InvertersPresenter> implements InvertersView, OtherDevicesAdapter.OtherDevicesListener {

    private EmptyRecyclerView inverterList;
    private EmptyDevicesWidget emptyView;
    private FloatingActionButton addDeviceButton;
    private ImageView addDeviceIcon;
    private TextView errorText;
    private ImageView errorInfoIcon;

    /**
     * Read from the arguments in onAttach, which runs before onCreateView, so bindViews sees the
     * final value. True switches on the empty-state widget and the container toolbar setup.
     */
    private boolean isNewEndUser;

    private OtherDevicesAdapter adapter;

    /**
     * Acts only when hosted by AddDeviceContainerActivity and does nothing under any other host.
     * It sets the title, shows the back button and enables a forward button labelled with the
     * forward string.
     */
    private void configureContainerActivity() {
        if (getActivity() != null && getActivity() instanceof AddDeviceContainerActivity) {
            AddDeviceContainerActivity mActivity = (AddDeviceContainerActivity) getActivity();

            mActivity.setTitleRes(R.string.inverters);
            mActivity.showBackButton();
            mActivity.setForwardEnabled(true);
            mActivity.getForwardButton().setText(getString(R.string.forward));
        }
    }

    /**
     * Hands the empty widget to the list, which shows it in place of rows. Its add action opens
     * the same add-inverter screen as the other add controls, and the error text and icon are
     * hidden.
     */
    private void showEmptyView(){
        emptyView.setDescription(getResources().getString(R.string.empty_inverters_description));
        inverterList.setEmptyView(emptyView);
        emptyView.setOnAddDeviceClick(view -> onEmptyViewAddClicked(view));
        errorText.setVisibility(View.GONE);
        errorInfoIcon.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        inverterList.setLayoutManager(llm);

        inverterList.setItemAnimator(new DefaultItemAnimator());

        adapter = new OtherDevicesAdapter(this);
        inverterList.setAdapter(adapter);
    }

    private void bindViews(View view){
        inverterList = (EmptyRecyclerView) view.findViewById(R.id.fragment_end_user_inverters_rv);
        emptyView = view.findViewById(R.id.empty_view_widget);
        addDeviceButton = view.findViewById(R.id.fragment_end_user_inverters_add_device_btn);
        addDeviceIcon = view.findViewById(R.id.fragment_end_user_inverters_add_device_btn_iv);
        errorText = view.findViewById(R.id.fragment_inverters_error_tv);
        errorInfoIcon = view.findViewById(R.id.fragment_inverters_error_info_iv);

        addDeviceButton.setOnClickListener(view1 -> onAddDeviceButtonClicked(view1));
        addDeviceIcon.setOnClickListener(view1 -> onAddDeviceIconClicked(view1));
        errorText.setOnClickListener(view1 -> onErrorTextClicked(view1));
        errorInfoIcon.setOnClickListener(view1 -> onErrorInfoClicked(view1));

        // The adapter must exist before the presenter can deliver results through showInverters or
        // refresh can clear it.
        setupRecyclerView();

        if(isNewEndUser) {
            showEmptyView();
        }

        // Lets the presenter decide right away, from the user's rights, whether the add control is
        // shown.
        presenter.updateAddButton();
    }

    private void onEmptyViewAddClicked(View view) {
        openAddInverter();
    }

    private void onAddDeviceButtonClicked(View view) {
        openAddInverter();
    }

    private void onAddDeviceIconClicked(View view) {
        openAddInverter();
    }

    private void onErrorTextClicked(View view) {
        showErrorDescriptionDialog();
    }

    private void onErrorInfoClicked(View view) {
        showErrorDescriptionDialog();
    }

    /**
     * The flag travels in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static InvertersFragment newInstance(boolean isNewEndUser) {
        InvertersFragment fragment = new InvertersFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_new_end_user", isNewEndUser);
        fragment.setArguments(args);
        return fragment;
    }

    private void showErrorDescriptionDialog() {
        new ErrorDescriptionDialog().show(getChildFragmentManager(), "error_description_dialog");
    }

    private void openEditSensor(String sensorId) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), EditSensorActivity.class);
            intent.putExtra("edit_sensor_id", sensorId);
            // Started on the activity rather than the fragment, so the result with code 2003
            // reaches the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 2003);
        }
    }

    private void openAddInverter() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
            // The extra tells AddDeviceActivity which kind of device to add. Result code 2001 also
            // goes to the host activity.
            intent.putExtra("device_type", "inverter");
            getActivity().startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection picks the dependency component by host type and runs before super.onAttach and
        // before any presenter use. A host of any other type gets nothing injected.
        if(getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((FenleRelApp) getActivity().getApplication()).getMainComponent().inject(this);
            } else if (getActivity() instanceof AddDeviceContainerActivity) {
                ((FenleRelApp) getActivity().getApplication()).getAddDeviceComponent().inject(this);
            }
        }
        super.onAttach(context);

        // Missing arguments leave isNewEndUser false.
        if(getArguments() != null){
            isNewEndUser = getArguments().getBoolean("is_new_end_user", false);
        }
    }

    /**
     * Empties the list first so stale rows vanish while the new fetch runs. Call it only after
     * onCreateView has built the adapter.
     */
    public void refresh() {
        adapter.clearDevices();
        presenter.load();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_end_user_inverters, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void showInverters(List<DeviceInfo> devices){
        adapter.setDevices(devices);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void hideAddButton() {
        // Builds for the ENVISION OEM use a small icon as the add control and all others use the
        // floating button, so only one of the two is toggled.
        if(!Oem.ENVISION.isCurrent()) {
            addDeviceButton.hide();
        }else {
            addDeviceIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddButton() {
        if(!Oem.ENVISION.isCurrent()) {
            addDeviceButton.show();
        }else{
            addDeviceIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceClicked(String deviceName) {
        // The clicked item's name is passed as the sensor id for the edit screen.
        openEditSensor(deviceName);
    }

    @Override
    public void onErrorClicked(String deviceName, ErrorCode errorCode) {
        //Show the error dialog
        if (errorCode == null) {
            // Fills in gaps so the dialog gets text to show. For device INV1 with no error code,
            // the title becomes "INV1: " followed by the unknown-error string, and the description
            // is empty. A code missing both label and description is filled the same way. A code
            // missing only its description gets an empty description.
            errorCode = new ErrorCode(deviceName,
                    getString(R.string.unknown_error_code),
                    "");
        }
        else if (errorCode.getErrorLabel() == null &&
                errorCode.getErrorDescription() == null) {
            errorCode.setErrorLabel(getString(R.string.unknown_error_code));
            errorCode.setErrorDescription("");
        }
        else if (errorCode.getErrorDescription() == null) {
            errorCode.setErrorDescription("");
        }

        ErrorDescriptionDialog dialog = new ErrorDescriptionDialog();
        dialog.setTitle(deviceName + ": " + errorCode.errorLabel);
        dialog.setDescription(errorCode.errorDescription);
        dialog.show(getChildFragmentManager(), "error_dialog");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onExitAnimationEnd() {
        // Loading waits until the exit animation is over, and the container toolbar is set up only
        // for a new end user.
        if(isNewEndUser) {
            configureContainerActivity();
        }

        presenter.load();
    }
}
