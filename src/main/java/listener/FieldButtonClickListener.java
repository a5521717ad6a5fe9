/*
 * Callback for the button beside a device field's StringInputWidget; the widget itself is passed
 * so the handler can act on it directly.
 */
package listener;

import com.fenlerel.fenlerel.ui.widget.adddevice.StringInputWidget;

/**
 * Told when the button of a device field's input widget is tapped: the field's id, the button's
 * action, the field's current value (null when empty) and the widget.
 */
public interface FieldButtonClickListener {
    void onFieldButtonClick(String fieldId, String action, Object value, StringInputWidget widget);
}
