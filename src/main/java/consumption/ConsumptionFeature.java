package consumption;

import app.base.BasePresenter;

/** Presenter of the energy page (EnergyFragment); bound by FeatureModule2.createConsumptionFeature. */
public interface ConsumptionFeature extends BasePresenter {
}
