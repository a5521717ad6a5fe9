/*
 * Contract for submitting a new gateway id with the fragment's arguments bundle.
 */
package valvotec;

import android.os.Bundle;

import app.base.BasePresenter;

public interface ChangeGatewayPresenter extends BasePresenter {
    void changeGatewayId(boolean keepOldId, String newId, Bundle arguments);
}
