/*
 * Shows a single-choice list of car brands and passes the chosen brand to a registered
 * CarSelectionListener. onAttach injects dependencies, onCreateView inflates the layout and wires
 * the views and buttons, and onViewCreated sets up the list and asks the presenter for brands. The
 * presenter later calls showBrands, which fills brandAdapter. Continue hands the adapter's
 * selected brand to the listener. Cancel calls setFlowStep(0), whose effect depends on the hosting
 * activity.
 */
package addcar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;

import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;

import java.util.List;

public class AddCarFragment extends BaseFragment<AddCarPresenter> implements AddCarView {
    private ConstraintLayout rootLayout;
    private RecyclerView brandList;
    private Button continueButton;
    /**
     * Created with the fragment, so showBrands and confirmSelection always find an adapter, even
     * before setupList attaches it to the RecyclerView.
     */
    CarBrandAdapter brandAdapter = new CarBrandAdapter();
    /**
     * Stays null until setSelectionListener is called; until then Continue has no effect.
     */
    CarSelectionListener selectionListener = null;

    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL, so brands stack top to bottom.
        linearLayoutManager.setOrientation(1);
        this.brandList.setLayoutManager(linearLayoutManager);
        this.brandList.setItemAnimator(new DefaultItemAnimator());
        this.brandList.setAdapter(this.brandAdapter);
    }

    private void bindViews(View view) {
        this.rootLayout = (ConstraintLayout) view.findViewById(com.fenlerel.fenlerel.R.id.fragment_add_car_cl);
        this.brandList = (RecyclerView) view.findViewById(com.fenlerel.fenlerel.R.id.fragment_add_car_rv);
        this.continueButton = (Button) view.findViewById(com.fenlerel.fenlerel.R.id.fragment_add_car_continue_btn);
        // The cancel button is not kept in a field; its listener is the only thing it needs.
        view.findViewById(com.fenlerel.fenlerel.R.id.fragment_add_car_cancel_btn).setOnClickListener(clicked -> onCancelClick(clicked));
        this.continueButton.setOnClickListener(clicked -> onContinueClick(clicked));
    }

    private void onCancelClick(final View view) {
        setFlowStep(0);
    }

    private void onContinueClick(final View view) {
        confirmSelection();
    }

    public static AddCarFragment newInstance() {
        return new AddCarFragment();
    }

    private void confirmSelection() {
        // Reads the field once, so the null check and the call use the same listener.
        final CarSelectionListener selectionListener = this.selectionListener;
        if (selectionListener != null) {
            // getSelectedBrand reads the adapter's list at selectedIndex, so at least one brand
            // must be loaded before Continue is pressed.
            selectionListener.onCarBrandSelected(this.brandAdapter.getSelectedBrand());
        }
    }

    @Override
    public void showBrands(final List<CarBrandModel> brands) {
        this.brandAdapter.setBrands(brands);
    }

    public void setSelectionListener(final CarSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs only when an activity is present, and before super.onAttach.
        if (this.getActivity() != null) {
            ((FenleRelApp) this.getActivity().getApplication()).getDeviceComponent().inject(this);
        }
        super.onAttach(context);
    }

    /**
     * Hosted by AddDeviceActivity, the step is passed to finishWithResult. Hosted by
     * EditSensorActivity, it becomes the current step. Any other host, or no activity, ignores the
     * call.
     */
    public void setFlowStep(final int step) {
        if (this.getActivity() != null) {
            if (this.getActivity() instanceof AddDeviceActivity) {
                ((AddDeviceActivity) this.getActivity()).finishWithResult(step);
            }
            else if (this.getActivity() instanceof EditSensorActivity) {
                ((EditSensorActivity) this.getActivity()).setStep(step);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(com.fenlerel.fenlerel.R.layout.fragment_add_car, viewGroup, false);
        // bindViews assigns brandList and rootLayout here, which setupList and the background call
        // in onViewCreated depend on, since onViewCreated runs after onCreateView.
        this.bindViews(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.setupList();
        // Starts the fetch. Results arrive through showBrands once the presenter's request
        // completes.
        this.presenter.loadBrands();
        GradientBackgrounds.applyEnvisionBackground(this.getContext2(), this.rootLayout);
    }

    @Override
    protected void onExitAnimationEnd() {
    }

    public interface CarSelectionListener
    {
        void onCarBrandSelected(final CarBrandModel brand);
    }
}
