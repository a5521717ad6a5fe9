/*
 * Ties BaseFragment to DeviceFeaturePresenter as its presenter type and does nothing when its exit
 * animation ends.
 */
package status;

import app.base.BaseFragment;
import devicefeature.DeviceFeaturePresenter;

/** A page of the main screen that MainActivity's component injects; no screen opens it yet. */
public class StatusFragment extends BaseFragment<DeviceFeaturePresenter> {

    @Override
    protected void onExitAnimationEnd() {
    }
}
