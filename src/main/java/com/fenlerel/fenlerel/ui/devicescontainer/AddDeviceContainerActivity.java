/*
 * Runs a six-step wizard inside one FrameLayout. showStep records the step, resets the title and
 * buttons to their defaults and swaps in that step's fragment; the cancel, skip and forward
 * buttons move between steps. Step fragments adjust the shared controls through the public
 * setters, and on the last step a forward click calls the fragment's submit instead of advancing.
 * The current step survives recreation through the saved state, and results of activities started
 * from a step reload that step's list.
 */
package com.fenlerel.fenlerel.ui.devicescontainer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.ui.toolbar.AddDeviceContainerToolbar;

import app.base.BaseActivity;
import app.cars.CarsFragment;
import app.devices.DevicesFragment;
import app.errors2.ErrorHandler;
import app.errors2.ErrorView;
import app.installation.VersionsFragment;
import app.inverters.InvertersFragment;
import generalsettings.GeneralSettingsFragment;
import smartmeter.SmartMeterFragment;

/**
 * Set-up wizard for a new end user: devices, inverters, smart meter, cars, versions and general
 * settings, one step at a time. Each step's fragment adjusts the title and the buttons.
 */
public class AddDeviceContainerActivity extends BaseActivity<ErrorHandler> implements ErrorView {

    /**
     * Titles in step order; the six entries limit the step index to 0..5, and the order must match
     * the cases of createStep.
     */
    private static final int[] STEP_TITLES = {R.string.devices, R.string.inverters, R.string.smart_meter,
            R.string.end_user_sensors_cars, R.string.versions, R.string.general_settings};

    private AddDeviceContainerToolbar toolbar;
    private TextView titleView;
    private FrameLayout container;
    private Button cancelButton;
    private Button skipButton;
    private Button forwardButton;

    /**
     * Index of the shown step; only showStep sets it, and onSaveInstanceState saves it.
     */
    private int step;
    /**
     * Set by updateCancelLabel; decides whether the left button closes the activity or goes back
     * one step.
     */
    private boolean cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((FenleRelApp) getApplication()).getAddDeviceComponent().inject(this);
        // Injection runs on the line before, so the injected fields are already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_container);

        initViews();
        presenter.handleError();
        // A fresh start opens step 0; after recreation the step stored under "step" is shown
        // again. Both cases use animation 2.
        showStep(savedInstanceState == null ? 0 : savedInstanceState.getInt("step"), 2);
    }

    private void initViews() {
        toolbar = findViewById(R.id.activity_add_device_container_toolbar);
        titleView = findViewById(R.id.activity_add_device_container_title_tv);
        container = findViewById(R.id.activity_add_device_container_fl);
        cancelButton = findViewById(R.id.activity_add_device_container_cancel_btn);
        skipButton = findViewById(R.id.activity_add_device_container_skip_btn);
        forwardButton = findViewById(R.id.activity_add_device_container_forward_btn);

        cancelButton.setOnClickListener(this::onCancelClicked);
        // Skip advances like forward but never reaches the submit branch.
        skipButton.setOnClickListener(view -> showStep(step + 1, 2));
        forwardButton.setOnClickListener(this::onForwardClicked);
    }

    private Fragment createStep(int index) {
        // Index 5 and any higher value fall to the default branch, the general settings step.
        switch (index) {
            case 0:
                return DevicesFragment.newInstance(true);
            case 1:
                return InvertersFragment.newInstance(true);
            case 2:
                return SmartMeterFragment.newInstance(true);
            case 3:
                return CarsFragment.newInstance(true);
            case 4:
                return VersionsFragment.Companion.newInstance(true);
            default:
                return GeneralSettingsFragment.Companion.newInstance(true);
        }
    }

    /**
     * animation 2 slides forward, 1 slides back (FragmentNavigator).
     */
    private void showStep(int index, int animation) {
        // The defaults are applied before the fragment is swapped in, so a step fragment can
        // change them afterwards. For example, showStep(0, 2) sets the Devices title, enables
        // Forward, hides Skip and shows Cancel.
        step = index;
        setTitleRes(STEP_TITLES[index]);
        forwardButton.setText(R.string.forward);
        setForwardEnabled(true);
        skipButton.setVisibility(View.GONE);
        updateCancelLabel(index == 0);
        replaceFragment(createStep(index), container.getId(), animation, false);
    }

    private void onCancelClicked(View view) {
        // Example: on step 3 the flag is false, so showStep(2, 1) slides back to the smart meter
        // step; on step 0 the flag is true and the wizard closes.
        if (cancel) {
            finish();
        } else {
            showStep(step - 1, 1);
        }
    }

    private void onForwardClicked(View view) {
        Fragment current = getSupportFragmentManager().findFragmentById(container.getId());
        // The type of the fragment now in the container, not the step index, decides whether to
        // submit.
        if (current instanceof GeneralSettingsFragment) {
            // saving closes the wizard with RESULT_OK (GeneralSettingsFragment.close)
            ((GeneralSettingsFragment) current).onSubmitClicked();
        } else {
            showStep(step + 1, 2);
        }
    }

    public void setTitleRes(int titleRes) {
        titleView.setText(titleRes);
    }

    public Button getForwardButton() {
        return forwardButton;
    }

    public void setForwardEnabled(boolean enabled) {
        forwardButton.setEnabled(enabled);
    }

    /**
     * true: the left button reads "Cancel" and closes the wizard; false: "Back" to the previous step.
     */
    public void updateCancelLabel(boolean cancel) {
        this.cancel = cancel;
        // The flag is stored here, so onCancelClicked acts on the label the user sees.
        cancelButton.setText(cancel ? R.string.cancel : R.string.back);
    }

    public void showBackButton() {
        updateCancelLabel(false);
    }

    public void showSkipButton() {
        skipButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorLabel(String text) {
        // The error label goes into the toolbar's email line; the description, below, goes into
        // its name line.
        toolbar.setEmail(text);
    }

    @Override
    public void showErrorDescription(String text) {
        toolbar.setName(text);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one onCreate reads.
        outState.putInt("step", step);
    }

    /**
     * The list steps start AddDeviceActivity (2001) and EditSensorActivity (2003) on this activity;
     * the shown list is reloaded when they report RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child activities leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the four list steps react; on the versions or general settings step the result is
        // ignored.
        Fragment current = getSupportFragmentManager().findFragmentById(container.getId());
        if (current instanceof DevicesFragment) {
            ((DevicesFragment) current).refreshDevices();
        } else if (current instanceof InvertersFragment) {
            ((InvertersFragment) current).refresh();
        } else if (current instanceof SmartMeterFragment) {
            ((SmartMeterFragment) current).refreshDevices();
        } else if (current instanceof CarsFragment) {
            ((CarsFragment) current).reloadCars();
        }
    }
}
