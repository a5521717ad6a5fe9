/*
 * Ties BaseFragment to ConsumptionFeature as its presenter type and does nothing when its exit
 * animation ends.
 */
package energy;

import app.base.BaseFragment;
import consumption.ConsumptionFeature;

/** A page of the main screen that MainActivity's component injects; no screen opens it yet. */
public class EnergyFragment extends BaseFragment<ConsumptionFeature> {

    @Override
    protected void onExitAnimationEnd() {
    }
}
