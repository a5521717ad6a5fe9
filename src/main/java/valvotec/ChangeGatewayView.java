/*
 * Calls the gateway-change presenter makes beyond BaseView: success, and the empty-input signal.
 */
package valvotec;

import app.base.BaseView;

public interface ChangeGatewayView extends BaseView {
    void showSuccess();

    void clearInput();
}
