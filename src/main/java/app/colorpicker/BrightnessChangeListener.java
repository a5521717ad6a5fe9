package app.colorpicker;

public interface BrightnessChangeListener extends ColorListener {

  /**
   * Unlike ColorSelectionListener, this receives the color as a plain int.
   */
  void onBrightnessChanged(int newColor, boolean fromUser);

}
