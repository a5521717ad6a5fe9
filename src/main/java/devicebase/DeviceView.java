/*
 * Adds nothing to BasePresenter; DevicePresenterBase implements it.
 */
package devicebase;

import app.base.BasePresenter;

public interface DeviceView extends BasePresenter {
}
