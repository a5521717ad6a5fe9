/*
 * Ties BaseFragment to WidgetFeature as its presenter type and does nothing when its exit
 * animation ends.
 */
package support;

import app.base.BaseFragment;
import widget.WidgetFeature;

/** A page of the main screen that MainActivity's component injects; no screen opens it yet. */
public class SupportFragment extends BaseFragment<WidgetFeature> {

    @Override
    protected void onExitAnimationEnd() {
    }
}
