/*
 * Color picker view callback that reports the new color whenever the brightness changes, with a
 * flag for user-driven changes.
 */
package app.colorpicker;

import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface BrightnessChangeListener extends ColorPickerViewListener {

  void onBrightnessChanged(int newColor, boolean fromUser);

}
