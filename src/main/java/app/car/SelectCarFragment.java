/*
 * Lets the user pick one of the cars carried in a CarModel argument. The fragment fills a
 * CarListAdapter and shows either the list or an empty-state layout. Continue sends the selected
 * car, with the model's link id and brand, to the presenter, but only if that car has a battery
 * capacity. Editing opens EditCarDialog, and its result is written back through the adapter.
 * setStep passes the outcome to the host activity in a way that depends on the host's type.
 */
package app.car;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;
import app.ui.carinfo.EditCarDialog;
import dialog2.OffsetControlDialog;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.CarModel;
import com.fenlerel.fenlerel.data.model.local.CarModel.VehicleLocal;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;

public class SelectCarFragment extends BaseFragment<CreateCarPresenter> implements SelectCarView, CarListAdapter.CarSelectListener {
    private ConstraintLayout rootLayout;
    private RecyclerView carList;
    /**
     * Created with the fragment, so the selection and any edits live as long as this instance.
     */
    private CarListAdapter adapter = new CarListAdapter();
    private ConstraintLayout carExistsLayout;
    private ConstraintLayout noCarLayout;
    private Button continueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_car, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Each call installs a new vertical LinearLayoutManager. It gives the adapter the model's own
     * list, which updateCar later edits in place.
     */
    private void setupList(CarModel carModel) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        carList.setLayoutManager(layoutManager);
        carList.setItemAnimator(new DefaultItemAnimator());
        carList.setAdapter(adapter);
        adapter.setCars(carModel.getCars());
        adapter.setListener(this);
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.fragment_select_car_cl);
        carList = view.findViewById(R.id.fragment_select_car_rv);
        carExistsLayout = view.findViewById(R.id.fragment_select_car_car_exists_lt);
        noCarLayout = view.findViewById(R.id.fragment_select_car_no_car_lt);
        continueButton = view.findViewById(R.id.fragment_select_car_continue_btn);
        continueButton.setOnClickListener(this::onContinueClicked);
        view.findViewById(R.id.fragment_select_car_cancel_btn).setOnClickListener(this::onCancelClicked);

        GradientBackgrounds.applyBackground(getContext2(), rootLayout);
    }

    private void onContinueClicked(View view) {
        submitSelectedCar();
    }

    /**
     * Cancel reports step 0 to the host through setStep.
     */
    private void onCancelClicked(View view) {
        setStep(0);
    }

    /**
     * Stores the model in the arguments bundle as a Parcelable, so it is available again when the
     * system recreates the fragment.
     */
    public static SelectCarFragment newInstance(CarModel carModel) {
        SelectCarFragment fragment = new SelectCarFragment();
        Bundle args = new Bundle();
        // This key must match the reads in submitSelectedCar and onViewCreated.
        args.putParcelable("car_model", carModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing without arguments. A selected car with no battery capacity gets an error dialog
     * and is not sent.
     */
    private void submitSelectedCar() {
        if (getArguments() != null) {
            CarModel carModel = getArguments().getParcelable("car_model");
            if (adapter.getSelectedCar().getBatteryCapacity() != null) {
                presenter.createCar(adapter.getSelectedCar(), carModel.getLinkId(), carModel.getBrand());
            } else {
                showErrorDialog(getResources().getString(R.string.battery_capacity_error));
            }
        }
    }

    private void showErrorDialog(String description) {
        OffsetControlDialog dialog = new OffsetControlDialog();
        dialog.setDescription(description);
        dialog.show(getChildFragmentManager(), "car_info_dialog");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // When getActivity() is null, injection is skipped and the presenter stays unset.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getCarComponent().inject(this);
        }
        super.onAttach(context);
    }

    @Override
    protected void onExitAnimationEnd() {

    }

    /**
     * With an AddDeviceActivity host, the step goes to finishWithResult. With an
     * EditSensorActivity host, the step is passed to its setStep. Any other host, or no host, gets
     * nothing.
     */
    @Override
    public void setStep(int step) {
        if (getActivity() != null) {
            if (getActivity() instanceof AddDeviceActivity) {
                ((AddDeviceActivity) getActivity()).finishWithResult(step);
            } else if (getActivity() instanceof EditSensorActivity) {
                ((EditSensorActivity) getActivity()).setStep(step);
            }
        }
    }

    /**
     * Opens the dialog prefilled with the car's current name and capacity. Only the selected row
     * can request an edit, so updateCarFromDialog writes into this same car.
     */
    @Override
    public void onCarEditRequested(VehicleLocal car) {
        EditCarDialog.newInstance(car.getName(), car.getBatteryCapacity(),
                (name, batteryCapacity) -> updateCarFromDialog(name, batteryCapacity))
                .show(getChildFragmentManager(), "edit_car_dialog");
    }

    private void updateCarFromDialog(String name, int batteryCapacity) {
        adapter.updateCar(name, batteryCapacity);
    }

    /**
     * An empty car list shows the no-car layout and disables Continue. This keeps
     * submitSelectedCar from calling getSelectedCar on an empty list. Without arguments the list
     * is never filled.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            CarModel carModel = getArguments().getParcelable("car_model");

            setupList(carModel);

            if (carModel.getCars().isEmpty()) {
                noCarLayout.setVisibility(View.VISIBLE);
                carExistsLayout.setVisibility(View.GONE);
                continueButton.setEnabled(false);
            } else {
                carExistsLayout.setVisibility(View.VISIBLE);
                noCarLayout.setVisibility(View.GONE);
                continueButton.setEnabled(true);
                setupList(carModel);
            }
        }
    }
}
