package app.colorpicker;

import p7.FlagItem;

public interface ColorSelectionListener extends ColorListener {

    /**
     * AddInverterFragment uses this as the color dialog's OK handler and reads envelope's color.
     */
    void onColorSelected(FlagItem envelope, boolean fromUser);

}
