/*
 * Presenter contract: refresh reloads meters and canContinue gates the add control.
 */
package smartmeter;

import app.base.BasePresenter;

public interface SmartMeterPresenter extends BasePresenter {
    boolean canContinue();

    void refresh();
}
