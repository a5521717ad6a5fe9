/*
 * Hosts a multi-step add-device flow in a single fragment container under one toolbar. On creation
 * it reads an optional "device_type" extra and passes it to the presenter. The setup methods for a
 * car, a generic device, an inverter and a smart meter each set the toolbar title and show a first
 * fragment. The activity registers itself as listener on the fragments it creates, and their
 * callbacks add the next fragment to the same container; for example, choosing a brand leads to a
 * login screen. Results leave through finishWithResult.
 */
package com.fenlerel.fenlerel.ui.adddevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.CarModel;
import com.fenlerel.fenlerel.ui.toolbar.AddDevicesToolbar;

import addcar.AddCarFragment;
import app.text.GradientBackgrounds;
import app.base.BaseActivity;
import app.car.login.CarLoginFragment;
import app.devicesearch.DeviceSearchFragment;
import adddevice.AddDeviceFragment;
import app.devicetype.DeviceTypePresenter;
import app.devicetype.DeviceTypeView;
import app.devicetype2.DeviceTypeFragment;
import app.adddevice.AddInverterFragment;
import app.car.SelectCarFragment;
import app.adddevice2.SmartMeterFragment;

import java.util.Random;

public class AddDeviceActivity extends BaseActivity<DeviceTypePresenter>
        implements DeviceTypeView, DeviceTypeFragment.Listener, DeviceSearchFragment.OnSearchDoneListener, AddCarFragment.CarSelectionListener, CarLoginFragment.LoginListener {

    private FrameLayout addDeviceContainer;
    private AddDevicesToolbar addDeviceToolbar;
    private ConstraintLayout addDeviceBackground;

    /**
     * Injection happens before super.onCreate so the presenter is set before anything uses it.
     * initViews runs before the presenter call because the setup methods it may trigger use the
     * toolbar and the container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((FenleRelApp) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);

        initViews();

        String deviceTypeExtra = getIntent().getStringExtra("device_type");

        if (deviceTypeExtra != null)
            presenter.selectDeviceType(deviceTypeExtra);

        GradientBackgrounds.applyBackground(getContext2(), addDeviceBackground);
    }

    private void initViews(){
        addDeviceContainer = findViewById(R.id.activity_add_device_container);
        addDeviceToolbar = findViewById(R.id.activity_add_device_toolbar);
        addDeviceBackground = findViewById(R.id.activity_add_device_bg);
    }

    @Override
    public void showCarSetup(){
        addDeviceToolbar.setTitle(getString(R.string.add_car));
        // The activity registers itself on the fragment, so the fragment's selection callbacks
        // arrive here.
        final AddCarFragment addCarFragment = AddCarFragment.newInstance();
        addCarFragment.setSelectionListener(this);
        showFragment(addCarFragment, addDeviceContainer.getId(), false);
    }

    @Override
    public void onCarSelected(CarModel car) {
        addFragment(SelectCarFragment.newInstance(car), addDeviceContainer.getId(), true);
    }

    @Override
    public void onLoginSucceeded() {
        addDeviceToolbar.show();
    }

    @Override
    public void showDeviceSetup() {
        addDeviceToolbar.setTitle(getString(R.string.add_device_title));
        showFragment(DeviceTypeFragment.newInstance(), addDeviceContainer.getId(), false);
    }

    @Override
    public void onDeviceTypeSelected(String type, String name) {
        // Picks an opaque random color with each channel from 0 to 255; for example, channels 12,
        // 200 and 7 give 0xFF0CC807. A new color is drawn on every call and passed to the
        // fragment, not kept.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        addDeviceToolbar.setTitle(name);
        addFragment(AddDeviceFragment.newInstance(type, color), addDeviceContainer.getId(), true);
    }

    public void setToolbarTitle(String title) {
        addDeviceToolbar.setTitle(title);
    }

    @Override
    public void showInverterSetup() {
        // Same random opaque color scheme as in onDeviceTypeSelected.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        addDeviceToolbar.setTitle(getString(R.string.add_inverter));
        showFragment(AddInverterFragment.newInstance(color), addDeviceContainer.getId(), false);
    }

    @Override
    public void showSmartMeterSetup() {
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        addDeviceToolbar.setTitle(getString(R.string.add_smart_meter));
        showFragment(SmartMeterFragment.newInstance(color), addDeviceContainer.getId(), false);
    }

    /**
     * Sets the result for the launching activity and then closes this one.
     */
    public void finishWithResult(final int result) {
        setResult(result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the fragment currently shown also receives it.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCarBrandSelected(CarBrandModel carBrand) {
        // The login fragment reports back here: success shows the toolbar and dismissal hides it.
        final CarLoginFragment fragment = CarLoginFragment.newInstance(carBrand);
        fragment.setListener(this);
        addFragment(fragment, addDeviceContainer.getId(), true);
    }

    @Override
    public void onFinished() {
        // Adds a fresh DeviceSearchFragment to the container each time this is called.
        addFragment(new DeviceSearchFragment(), addDeviceContainer.getId(), true);
    }

    @Override
    public void onLoginDismissed() {
        addDeviceToolbar.hide();
    }
}
