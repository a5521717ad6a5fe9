package devicefeature;

import app.base.BasePresenter;

/** Presenter of the status page (StatusFragment); bound by FeatureModule2.createDeviceFeature. */
public interface DeviceFeaturePresenter extends BasePresenter {
}
