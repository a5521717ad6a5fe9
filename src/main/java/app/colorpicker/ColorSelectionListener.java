/*
 * Color picker view callback that reports the chosen color envelope and whether the user made the
 * change.
 */
package app.colorpicker;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface ColorSelectionListener extends ColorPickerViewListener {

    void onColorSelected(ColorEnvelope envelope, boolean fromUser);

}
