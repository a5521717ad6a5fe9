package com.fenlerel.fenlerel.ui.widget.adddevice;

public interface VisibilityControlledWidget extends FieldWidget {

    void setVisible(boolean shouldShow);

    /**
     * Without an override, both arguments are ignored and visibility does not change.
     */
    default void setVisibilityAndDefault(boolean shouldShow, Object defaultValue) {
        // implemented in subclasses that support default values (e.g. InputWithHintTypeWidget)
    }
}
