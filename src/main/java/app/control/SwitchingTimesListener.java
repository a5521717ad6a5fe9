/*
 * Callback to set or remove a switching-time value at a given index.
 */
package app.control;

import com.fenlerel.fenlerel.data.model.local.SwitchingTimesValue;

public interface SwitchingTimesListener {
    void setSwitchingTime(int i, SwitchingTimesValue value);
    void removeSwitchingTime(int i);
}
