/*
 * Members-injection interface for the sensor-editing activity and its switching-times activity.
 */
package app.di;

import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;
import com.fenlerel.fenlerel.ui.editsensor.timeswitcher.SwitchingTimesActivity;

public interface EditSensorInjector {
    void inject(EditSensorActivity editSensorActivity);

    void inject(SwitchingTimesActivity activity);
}
