/*
 * Shows the current user's cars as a vertical list, with an empty-state widget standing in when
 * there are none. User actions such as adding a car or reloading are forwarded to the injected
 * CarsActions presenter. The presenter answers through the CarsView methods to fill the list and
 * toggle the add control. Tapping a row opens the sensor editor, and tapping a row's error shows a
 * dialog. Both the add-device and edit-sensor screens are launched through the host activity, so
 * their results return to that activity rather than this fragment.
 */
package app.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class CarsFragment extends BaseFragment<CarsActions> implements CarsView, OtherDevicesAdapter.OtherDevicesListener {

    private EmptyRecyclerView recyclerView;
    private EmptyDevicesWidget emptyView;
    private FloatingActionButton addButton;
    private ImageView addButtonIcon;
    private OtherDevicesAdapter adapter;

    /**
     * The adapter gets this fragment as its listener, so row taps reach onDeviceClicked and
     * onErrorClicked.
     */
    private void setupRecyclerView() {
        final LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        this.adapter = new OtherDevicesAdapter(this);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * The floating button and the plain icon are both wired to the same action, because
     * hideAddButton and showAddButton decide which one the current OEM uses.
     */
    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.fragment_cars_rv);
        emptyView = view.findViewById(R.id.empty_view_widget);
        addButton = view.findViewById(R.id.fragment_end_user_add_car_btn);
        addButtonIcon = view.findViewById(R.id.fragment_end_user_add_car_btn_iv);
        view.findViewById(R.id.fragment_end_user_add_car_btn).setOnClickListener(this::onAddCarClicked);
        view.findViewById(R.id.fragment_end_user_add_car_btn_iv).setOnClickListener(this::onAddIconClicked);
        view.findViewById(R.id.fragment_cars_error_tv).setOnClickListener(this::onErrorTextClicked);
        view.findViewById(R.id.fragment_cars_error_info_iv).setOnClickListener(this::onErrorInfoClicked);

        setupRecyclerView();
        // While there are no cars the empty state stands in for the list, as on the other device tabs.
        emptyView.setDescription(getString(R.string.empty_cars_description));
        emptyView.setOnAddDeviceClick(this::onAddCarClicked);
        recyclerView.setEmptyView(emptyView);
        // The load is requested last because showCars writes to the adapter created above; a
        // presenter answering synchronously before this point would find no adapter.
        presenter.requestInitialLoad();
    }

    private void onAddCarClicked(View view) {
        presenter.requestAddCar();
    }

    private void onAddIconClicked(View view) {
        presenter.requestAddCar();
    }

    private void onErrorTextClicked(View view) {
        showErrorDialog();
    }

    private void onErrorInfoClicked(View view) {
        showErrorDialog();
    }

    /**
     * The flag is stored in the arguments under the key "is_new_end_user".
     */
    public static CarsFragment newInstance(boolean isNewEndUser) {

        final Bundle bundle = new Bundle();
        bundle.putBoolean("is_new_end_user", isNewEndUser);
        final CarsFragment fragment = new CarsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This generic dialog has no title or description set, unlike the per-device dialog built in
     * onErrorClicked.
     */
    private void showErrorDialog() {
        ErrorDescriptionDialog errorDailog = new ErrorDescriptionDialog();
        errorDailog.show(getChildFragmentManager(), "error_description_dialog");
    }

    private void openAddDevice() {
        Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
        intent.putExtra("device_type", "car");
        // Request code 2001 is delivered to the activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 2001);
    }

    @Override
    public void showCars(List<DeviceInfo> deviceInfos) {
        // Clearing first makes each call replace the list instead of appending to it.
        this.adapter.clearDevices();
        this.adapter.setDevices(deviceInfos);
    }

    @Override
    public void openAddCar() {
        openAddDevice();
    }

    /**
     * This does nothing while the fragment is detached. Request code 2003 returns to the host
     * activity.
     */
    void openEditSensor(String sensorId) {
        if (getActivity() != null) {
            final Intent intent = new Intent(getActivity(), EditSensorActivity.class);
            intent.putExtra("edit_sensor_id", sensorId);
            getActivity().startActivityForResult(intent, 2003);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The Dagger component is chosen by host type, and only MainActivity and
        // AddDeviceContainerActivity inject anything.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((FenleRelApp) getActivity().getApplication())
                        .getMainComponent()
                        .inject(this);
            } else if (getActivity() instanceof AddDeviceContainerActivity) {
                ((FenleRelApp) getActivity().getApplication())
                        .getAddDeviceComponent()
                        .inject(this);
            }
        }
        // Injection runs before the base attach, so injected fields are already set when it
        // executes.
        super.onAttach(context);
    }

    public void reloadCars() {
        presenter.requestReload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cars, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void hideAddButton() {
        // For OEMs other than ENVISION, the floating button's hide/show is used; ENVISION toggles
        // the plain icon's visibility instead.
        if (!Oem.ENVISION.isCurrent()) {
            addButton.hide();
        } else {
            addButtonIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddButton() {
        if (!Oem.ENVISION.isCurrent()) {
            addButton.show();
        } else {
            addButtonIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceClicked(String deviceId) {
        openEditSensor(deviceId);
    }

    @Override
    public void onErrorClicked(String deviceId, ErrorCode errorCode) {
        // Missing error data is normalised before display. For example, a null code becomes a new
        // ErrorCode with the unknown-error label and an empty description. A code with label "E5"
        // and a null description keeps its label, gets "" as its description, and is titled "car1:
        // E5".
        if(null == errorCode) {
            errorCode = new ErrorCode(deviceId, getString(R.string.unknown_error_code), "");
        } else if (errorCode.getErrorLabel() == null && errorCode.getErrorDescription() == null) {
            // fill in fields if needed
            errorCode.setErrorLabel(getString(R.string.unknown_error_code));
            errorCode.setErrorDescription("");
        } else if(errorCode.getErrorDescription() == null) {
            errorCode.setErrorDescription("");
        }

        ErrorDescriptionDialog errorDailog = new ErrorDescriptionDialog();
        errorDailog.setTitle(deviceId + ": " + errorCode.errorLabel);
        errorDailog.setDescription(errorCode.errorDescription);
        errorDailog.show(getChildFragmentManager(), "error_dialog");
    }

    @Override
    protected void onExitAnimationEnd() {
        // The list is reloaded once the exit animation finishes.
        presenter.requestReload();
    }
}
