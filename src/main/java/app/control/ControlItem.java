/*
 * Declares a control entry with a value, field, label, validity and a per-type device limit; the
 * nested helper's fallback limit is always zero.
 */
package app.control;

import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;

public interface ControlItem {
    Object getValue();
    Field getField();
    String getLabel();
    boolean isValid();
    Integer getDeviceLimit(String type);

    // Default implementations of the interface methods
    final class ControlItemKt {
        public static Integer getDefaultDeviceLimit(ControlItem $this, String deviceType) {
            return 0;
        }
    }
}
