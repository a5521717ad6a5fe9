/*
 * Shows an end user's devices in a vertical list that can be reordered by drag and drop, and
 * passes clicks and list changes to a DevicesPresenter. The presenter is injected in onAttach from
 * one of two host activities. Then onCreateView binds the views, builds the adapter and asks the
 * presenter to show or hide the add control. Devices load after the exit animation ends or on
 * refreshDevices, and come back through showDevices. Dropping a dragged row sends its new 1-based
 * position to the presenter as a priority, and the is_new_end_user argument turns on the
 * empty-state and container-toolbar setup.
 */
package app.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.main.MainActivity;
import com.fenlerel.fenlerel.ui.widget.EmptyDevicesWidget;
import com.fenlerel.fenlerel.ui.widget.EmptyRecyclerView;

import java.util.List;

import app.base.BaseFragment;
import app.devicelist.DeviceAdapter;
import app.devicelist.DeviceItem;
import app.dialog2.SubscriptionLimitDialog;
import app.enduser.details.EndUserDetailsView;
import dialog2.ErrorDescriptionDialog;
import dialog2.PriorityInfoDialog;
import swipe.ItemMoveListener;
import swipe.ItemTouchCallback;
import ui.adapters.InstallationInfo;

public class DevicesFragment extends BaseFragment<DevicesPresenter> implements DevicesView, ItemMoveListener, DeviceAdapter.DeviceListener {

    /**
     * Read from the fragment arguments in onAttach and false when none were set; when true it
     * enables the empty-state setup and the toolbar configuration, and keeps the priority info
     * icon hidden.
     */
    private boolean isNewEndUser;

    private FloatingActionButton addDeviceButton;
    private ImageView addDeviceIcon;
    private EmptyRecyclerView devicesRecycler;
    private EmptyDevicesWidget emptyDevicesWidget;
    private DeviceAdapter devicesAdapter;
    private ImageView infoIcon;
    private TextView errorText;
    private ImageView errorInfoIcon;
    private TextView offsetText;

    private void onPriorityInfoClicked(View v) { showPriorityInfoDialog(); }

    private void onErrorTextClicked(View v) { showErrorDialog(); }

    private void onErrorInfoClicked(View v) { showErrorDialog(); }

    /**
     * Attached only when the presenter is not read-only, so read-only users cannot drag rows; the
     * callback reports drag start, moves and drops back to this fragment.
     */
    private void attachDragHelper() {
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(this);
        new ItemTouchHelper(itemTouchCallback).attachToRecyclerView(devicesRecycler);
    }

    /**
     * Returns early unless the host is an AddDeviceContainerActivity, because this fragment can
     * also live in other activities; only the container's toolbar is changed.
     */
    private void configureContainerToolbar() {
        if (getActivity() == null || !(getActivity() instanceof AddDeviceContainerActivity)) {
            return;
        }
        AddDeviceContainerActivity containerActivity = (AddDeviceContainerActivity) getActivity();
        containerActivity.setTitleRes(R.string.devices);
        containerActivity.getForwardButton().setText(getString(R.string.forward));
        containerActivity.updateCancelLabel(true);
    }

    /**
     * Used only for a new end user. The recycler shows the empty widget while it has no items, and
     * the widget's add action opens the add screen directly, without the presenter's device-limit
     * check.
     */
    private void setupEmptyState() {
        emptyDevicesWidget.setDescription(getResources().getString(R.string.priority_devices_description));
        emptyDevicesWidget.showDragDropIcon();
        devicesRecycler.setEmptyView(emptyDevicesWidget);
        emptyDevicesWidget.setOnAddDeviceClick(this::onEmptyAddClicked);

        errorText.setVisibility(View.GONE);
        errorInfoIcon.setVisibility(View.GONE);
        offsetText.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);
    }

    private void setupRecycler() {
        LinearLayoutManager devicesLayoutManager = new LinearLayoutManager(getContext());
        devicesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devicesRecycler.setLayoutManager(devicesLayoutManager);
        devicesRecycler.setItemAnimator(new DefaultItemAnimator());
        devicesAdapter = new DeviceAdapter(this);
        devicesRecycler.setAdapter(devicesAdapter);
        // Reads presenter state, so the injection in onAttach must already have run.
        if (!presenter.isReadOnly()) {
            attachDragHelper();
        }
    }

    private void bindViews(View v) {
        devicesRecycler = v.findViewById(R.id.fragment_end_user_devices_rv);
        emptyDevicesWidget = v.findViewById(R.id.empty_view_widget);
        addDeviceButton = v.findViewById(R.id.fragment_end_user_devices_add_device_btn);
        addDeviceIcon = v.findViewById(R.id.fragment_end_user_devices_add_device_iv);
        infoIcon = v.findViewById(R.id.fragment_end_user_devices_info_iv);
        errorText = v.findViewById(R.id.fragment_devices_error_tv);
        errorInfoIcon = v.findViewById(R.id.fragment_devices_error_info_iv);
        offsetText = v.findViewById(R.id.fragment_end_user_devices_offset_tv);

        addDeviceButton.setOnClickListener(this::onAddButtonClicked);
        addDeviceIcon.setOnClickListener(this::onAddIconClicked);
        infoIcon.setOnClickListener(this::onPriorityInfoClicked);
        errorText.setOnClickListener(this::onErrorTextClicked);
        errorInfoIcon.setOnClickListener(this::onErrorInfoClicked);

        setupRecycler();
        if (isNewEndUser) {
            setupEmptyState();
        }

        // The presenter calls back into hideAddDeviceButton or showAddDeviceButton, which touch
        // addDeviceIcon, addDeviceButton and infoIcon, so this must come after they are bound.
        presenter.updateAddDeviceButton();
    }

    private void onEmptyAddClicked(View v) {
        openAddDeviceScreen();
    }

    /**
     * The presenter refetches the device list and checks it against the subscription limit before
     * it opens the add screen or the limit dialog.
     */
    private void onAddButtonClicked(View v) {
        presenter.onAddDeviceClicked();
    }

    private void onAddIconClicked(View v) {
        presenter.onAddDeviceClicked();
    }

    /**
     * The flag goes into the arguments bundle, which Android keeps when the fragment is recreated,
     * and onAttach reads it back under the same key.
     */
    public static DevicesFragment newInstance(boolean isNewEndUser) {
        DevicesFragment fragment = new DevicesFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_new_end_user", isNewEndUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the error dialog with no title or description set, unlike onErrorClick.
     */
    private void showErrorDialog() {
        ErrorDescriptionDialog descriptionDialog = new ErrorDescriptionDialog();
        descriptionDialog.show(getFragmentManager(), "error_description_dialog");
    }

    private void showPriorityInfoDialog() {
        PriorityInfoDialog infoDialog = new PriorityInfoDialog();
        infoDialog.show(getFragmentManager(), "priority_info_dialog");
    }

    /**
     * Started from the host activity, so the result for request code 2003 goes to that activity's
     * onActivityResult and not to this fragment; skipped when detached.
     */
    private void openEditSensor(String sensorId) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), EditSensorActivity.class);
            intent.putExtra("edit_sensor_id", sensorId);
            getActivity()
                .startActivityForResult(intent, 2003);
        }
    }


    /// Drag and Drop

    @Override
    public void onDragStarted() {
        // disable swipe-to-refresh until item drag has finished
        EndUserDetailsView detailsView = (EndUserDetailsView) getParentFragment();
        // Null when there is no parent fragment, and then there is no refresh layout to toggle.
        if (detailsView != null) {
            detailsView.getRefreshLayout().setEnabled(false);
        }
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        // Only reorders the adapter rows; nothing reaches the presenter until the drop is handled
        // in onItemCleared.
        devicesAdapter.moveItem(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemCleared(int position) {
        // re-enable swipe-to-refresh when dropping item is finished
        EndUserDetailsView detailsView = (EndUserDetailsView) getParentFragment();
        if (detailsView != null) {
            detailsView.getRefreshLayout().setEnabled(true);
        }

        DeviceItem itemDropped = devicesAdapter.getItem(position);

        // do not update priority in case old and new are the same
        int newPriority = position + 1;
        int oldPriority = itemDropped.priority();

        // Priorities follow the 1-based list position: a row dropped at position 2 gets priority
        // 3, so if it already had 3 no request is sent. Only the dropped row is sent, and the
        // presenter then reloads the whole list.
        if (oldPriority == newPriority) {
            return;
        }

        presenter.updatePriority(itemDropped.id(), newPriority);

    }

    /// Lifecycle

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and depends on the host: MainActivity and
        // AddDeviceContainerActivity use different components, and any other host gets no
        // injection here.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((FenleRelApp) getActivity().getApplication()).getMainComponent().inject(this);
            } else if (getActivity() instanceof AddDeviceContainerActivity) {
                ((FenleRelApp) getActivity().getApplication()).getAddDeviceComponent().inject(this);
            }
        }
        super.onAttach(context);
        if (getArguments() != null) {
            isNewEndUser =
                getArguments().getBoolean("is_new_end_user", false);
        }
    }

    /**
     * Clears the adapter first so old rows are not shown while the presenter fetches the list
     * again; the new rows arrive through showDevices.
     */
    public void refreshDevices() {
        devicesAdapter.clear();
        presenter.loadDevices();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_end_user_devices, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Called by the presenter when the device count has reached the allowed number.
     */
    @Override
    public void showLimitReachedDialog() {
        SubscriptionLimitDialog dialog = new SubscriptionLimitDialog();
        dialog.show(getFragmentManager(), "limit_reached_dialog");
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void hideAddDeviceButton() {
        // For the OEM flavor checked here the add control is the separate icon, and otherwise it
        // is the floating action button; the priority info icon is hidden in both cases.
        if (Oem.ENVISION.isCurrent()) {
            addDeviceIcon.setVisibility(View.GONE);
        } else {
            addDeviceButton.hide();
        }
        infoIcon.setVisibility(View.GONE);
    }

    @Override
    public void showAddDeviceButton() {
        if (Oem.ENVISION.isCurrent()) {
            addDeviceIcon.setVisibility(View.VISIBLE);
        } else {
            addDeviceButton.show();
        }
        // For a new end user the info icon stays hidden, as setupEmptyState left it.
        if (!isNewEndUser) {
            infoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceClick(String id) {
        openEditSensor(id);
    }

    @Override
    public void onErrorClick(String sensorId, ErrorCode error) {
        // Fills in missing parts before display. A null error becomes a new ErrorCode with the
        // unknown-error label and an empty description, and an error missing both fields gets the
        // same values. An error missing only the description gets an empty one. For example,
        // sensor S1 with label L and a null description shows the title "S1: L" and an empty body.
        if (error == null) {
            // fake error for showing unknown message
            error = new ErrorCode(sensorId, getString(R.string.unknown_error_code), "");
        } else if (error.getErrorLabel() == null && error.getErrorDescription() == null) {
            error.setErrorLabel(getString(R.string.unknown_error_code));
            error.setErrorDescription("");
        } else if (error.getErrorDescription() == null) {
            error.setErrorDescription("");
        }

        ErrorDescriptionDialog descriptionDialog = new ErrorDescriptionDialog();
        descriptionDialog.setTitle(sensorId + ": " + error.errorLabel);
        descriptionDialog.setDescription(error.errorDescription);
        descriptionDialog.show(getFragmentManager(), "error_dialog");
    }

    @Override
    public void openAddDeviceScreen() {
        // Sends device_type "device" and request code 2001 through the host activity, which
        // receives the result; does nothing when detached.
        if (getActivity() != null) {
            Intent addDeviceIntent = new Intent(getActivity(), AddDeviceActivity.class);
            addDeviceIntent.putExtra("device_type", "device");
            getActivity().startActivityForResult(
                addDeviceIntent,
                2001);
        }
    }

    @Override
    public void showDevices(List<DeviceItem> data, List<ISensorTag> sensorTags, boolean
        readOnly, InstallationInfo DeviceSettings) {

        devicesAdapter.setData(data, sensorTags, readOnly, DeviceSettings);
    }

    /**
     * Devices load only after the exit animation has ended, and for a new end user the container
     * toolbar is configured at the same point.
     */
    @Override
    protected void onExitAnimationEnd() {
        if (isNewEndUser) {
            configureContainerToolbar();
        }
        presenter.loadDevices();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
