/*
 * View contract that shows or hides a switching-times value and shows five sensor fields passed
 * together in one call.
 */
package app.control;

import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

import app.base.BaseView;

public interface SwitchingTimesView extends BaseView {
    void showSwitchingTimes(SwitchingTimesValue switchingTimes);
    void hideSwitchingTimes();
    void showSensorFields(Field schF, Field hysF, Field multitarF, Field oneTarF, Field reentF);
}
